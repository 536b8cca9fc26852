package app.context;

import java.util.Set;

/**
 * Receives the flags of the events that a listener received since its last report.
 */
public interface j_2 {
    void c(Object listener, Set<Integer> flags);
}
