/*
 * Segment of SEGMENT_SIZE atomic slots that plugs into the inherited u_2 structure through f, g
 * and h.
 */
package y2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import v2.u_2;

/**
 * A segment of semaphore slots; a cancelled slot is marked with SemaphoreConstants.CANCELLED.
 */
public final class SemaphoreSegment extends u_2 {
    /**
     * Valid indexes run from 0 to SEGMENT_SIZE - 1.
     */
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.slots = new AtomicReferenceArray<>(SemaphoreConstants.SEGMENT_SIZE);
    }

    @Override
    public final int f() {
        // Must equal the length given to slots in the constructor.
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void g(int index, CoroutineContext context) {
        // The slot is marked CANCELLED before the inherited h() runs. The context argument is not
        // used.
        slots.set(index, SemaphoreConstants.CANCELLED);
        h();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + m + ", hashCode=" + hashCode() + "]";
    }
}
