/*
 * A mutable holder for a single object reference, with no synchronization.
 */
package compat;

public final class ValueCarrier {
    public Object value;
}
