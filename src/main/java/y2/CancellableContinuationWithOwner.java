/*
 * Every method except k forwards unchanged to the wrapped continuation, and h reads the
 * continuation's context field o directly. k is the resume path: it gives the continuation a
 * ResetOwnerOnCancel instead of the handler it was passed. That way a cancellation after resuming
 * puts NO_OWNER back into the mutex.
 */
package y2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.Symbol;

import q2.l0_2;

import v2.u_2;

/**
 * Delegates to the wrapped continuation; when resuming through k(...) succeeds,
 * the owner of the mutex is cleared.
 */
public final class CancellableContinuationWithOwner implements q2.e_2, l0_2 {
    public final Mutex mutex;
    public final q2.f_2 continuation;

    public CancellableContinuationWithOwner(Mutex mutex, q2.f_2 continuation) {
        this.mutex = mutex;
        this.continuation = continuation;
    }

    @Override
    public final void a(u_2 segment, int index) {
        continuation.a(segment, index);
    }

    @Override
    public final CoroutineContext h() {
        return continuation.o;
    }

    @Override
    public final void j(Object value) {
        continuation.j(value);
    }

    @Override
    public final Symbol k(Object value, Function1 handler) {
        // The handler passed in is not used; the continuation receives a ResetOwnerOnCancel built
        // from the mutex and this wrapper.
        ResetOwnerOnCancel callback = new ResetOwnerOnCancel(mutex, this, 1);
        // The cast requires value to be Unit. Any other object throws a ClassCastException here.
        Symbol result = continuation.k((Unit) value, callback);
        // A non-null result means the continuation accepted the value, so the owner of the mutex
        // is cleared; null leaves it untouched.
        if (result != null) {
            // This writes null, which is different from the NO_OWNER sentinel that
            // ResetOwnerOnCancel writes.
            Mutex.OWNER.set(mutex, null);
        }
        return result;
    }

    @Override
    public final void n(Object value) {
        continuation.n(value);
    }
}
