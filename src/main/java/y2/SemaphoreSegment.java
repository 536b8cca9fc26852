package y2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Symbol;

import v2.u_2;

/**
 * A segment of semaphore slots; a cancelled slot is marked with i_2.CANCELLED.
 */
public final class SemaphoreSegment extends u_2 {
    public final AtomicReferenceArray o;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        // The length is read from SEGMENT_SIZE once at construction; indices outside 0 to
        // SEGMENT_SIZE minus 1 throw.
        this.o = new AtomicReferenceArray<>(i_2.SEGMENT_SIZE);
    }

    @Override
    public final int f() {
        return i_2.SEGMENT_SIZE;
    }

    @Override
    public final void g(int index, CoroutineContext context) {
        Symbol sentinel = i_2.CANCELLED;
        // The slot is marked CANCELLED before h() runs, so whatever h() triggers already sees it.
        o.set(index, sentinel);
        h();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + m + ", hashCode=" + hashCode() + "]";
    }
}
