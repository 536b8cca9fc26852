/*
 * Holds only the owner field, which starts at NO_OWNER and is changed atomically through OWNER.
 */
package y2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The mutex: owner is MutexConstants.NO_OWNER while no one holds it.
 */
public class Mutex {
    /**
     * newUpdater requires owner to remain a volatile Object field with exactly that name.
     */
    public static final AtomicReferenceFieldUpdater<Mutex, Object> OWNER = AtomicReferenceFieldUpdater.newUpdater(Mutex.class, Object.class, "owner");
    public volatile Object owner = MutexConstants.NO_OWNER;
}
