/*
 * Holds one static IntPool, built with 10, shared across all callers.
 */
package unnamed;

public final class SharedPoolHolder {
    public static final IntPool pool = new IntPool(10);
}
