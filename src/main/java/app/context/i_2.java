package app.context;

/**
 * An event that the listener set delivers to each listener.
 */
public interface i_2 {
    void b(Object listener);
}
