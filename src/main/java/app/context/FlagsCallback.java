/*
 * Takes a listener and the set of event flags that were gathered for it.
 */
package app.context;

import java.util.Set;

/**
 * Receives the flags of the events that a listener received since its last report.
 */
public interface FlagsCallback {
    void onFlags(Object listener, Set<Integer> flags);
}
