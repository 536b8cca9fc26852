package app.context;

/**
 * State checks of the listener set.
 */
public abstract class a_2 {

    public static void h(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
