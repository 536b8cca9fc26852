/*
 * Throws an IllegalStateException with no message whenever the checked condition is false.
 */
package app.context;

/**
 * State checks of the listener set.
 */
public abstract class Assertions {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
