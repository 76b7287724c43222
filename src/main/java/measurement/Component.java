/*
 * Base for components that must be marked initialized before checkInitialized passes.
 */
package measurement;

public abstract class Component {
    public boolean initialized;

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
