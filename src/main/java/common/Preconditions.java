/*
 * Guard helpers that throw on bad input: checkNotNull returns its argument so it can wrap an
 * expression, and the two state checks throw IllegalStateException, one with a message.
 */
package common;

public final class Preconditions {
    public static final Object checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static final void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static final void checkWithMessage(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
