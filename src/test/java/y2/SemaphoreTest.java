/*
 * Exercises SemaphoreSegment and the mutex's waiter in y2; the waiter test uses a q2.f_2
 * continuation whose k succeeds only while it holds no value, storing the value and onCancellation
 * and returning RESUME_TOKEN.
 */
package y2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class SemaphoreTest {

    @Test
    public void cancelledSlotIsMarkedAndCountedOnItsSegment() {
        SemaphoreSegment segment = new SemaphoreSegment(4, null, 0);
        segment.g(3, EmptyCoroutineContext.INSTANCE);
        assertSame(SemaphoreConstants.CANCELLED, segment.slots.get(3));
        assertEquals(1, segment.cleaned.get());
        assertEquals(16, segment.f());
    }

    @Test
    public void resumedWaiterClearsTheOwnerAndItsCancellationFreesTheMutex() {
        Mutex mutex = new Mutex();
        mutex.owner = "first";
        q2.f_2 continuation = new q2.f_2(EmptyCoroutineContext.INSTANCE);
        CancellableContinuationWithOwner waiter = new CancellableContinuationWithOwner(mutex, continuation);
        assertNotNull(waiter.k(Unit.INSTANCE, null));
        assertNull(mutex.owner);
        mutex.owner = "second";
        // The continuation already holds Unit, so this k returns null and leaves the new owner;
        // the onCancellation stored by the first k then sets NO_OWNER.
        assertNull(waiter.k(Unit.INSTANCE, null));
        assertEquals("second", mutex.owner);
        continuation.onCancellation.invoke(null);
        assertSame(MutexConstants.NO_OWNER, mutex.owner);
    }
}
