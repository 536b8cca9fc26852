package y2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The mutex: owner is e_2.NO_OWNER while no one holds it.
 */
public class d_2 {
    public static final AtomicReferenceFieldUpdater<d_2, Object> g = AtomicReferenceFieldUpdater.newUpdater(d_2.class, Object.class, "owner");
    public volatile Object owner = e_2.NO_OWNER;
}
