/*
 * Immutable record of one screen: an id, a name and a class name.
 */
package measurement;

public final class ScreenEvent {
    public final long id;
    public final String name;
    public final String className;

    public ScreenEvent(long id, String name, String className) {
        this.id = id;
        this.name = name;
        this.className = className;
    }
}
