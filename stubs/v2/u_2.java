// Stand-in for the coroutine library's segment of a concurrent linked list of slots: its id (m)
// and the count of its cleaned slots.
package v2;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;

public abstract class u_2 {
    public final long m;
    public final u_2 prev;
    public final int pointers;
    public final AtomicInteger cleaned = new AtomicInteger();

    public u_2(long id, u_2 prev, int pointers) {
        this.m = id;
        this.prev = prev;
        this.pointers = pointers;
    }

    // The number of slots.
    public abstract int f();

    // Cancels the waiter in a slot.
    public abstract void g(int index, CoroutineContext context);

    /**
     * Only counts the cleaned slot, unlike the library's segment, which also removes itself from
     * the list once every slot is cleaned.
     */
    public final void h() {
        cleaned.incrementAndGet();
    }
}
