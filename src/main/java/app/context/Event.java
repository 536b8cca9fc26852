/*
 * A single action that a dispatcher applies to each listener object in turn.
 */
package app.context;

/**
 * An event that the listener set delivers to each listener.
 */
public interface Event {
    void sendTo(Object listener);
}
