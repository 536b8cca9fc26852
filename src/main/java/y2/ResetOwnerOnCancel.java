/*
 * Writes NO_OWNER into the mutex's owner for any cause, including null, and then returns Unit.
 * This is unlike the success path in CancellableContinuationWithOwner.k, which sets the owner to
 * null instead of the sentinel.
 */
package y2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Run when a resumed waiter of the mutex is cancelled: the mutex goes back to having no owner.
 */
public final class ResetOwnerOnCancel implements Function1<Throwable, Unit> {
    public final Mutex mutex;
    public final CancellableContinuationWithOwner waiter;
    public final int type;

    public ResetOwnerOnCancel(Mutex mutex, CancellableContinuationWithOwner waiter, int type) {
        this.mutex = mutex;
        this.waiter = waiter;
        this.type = type;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        Mutex.OWNER.set(this.mutex, MutexConstants.NO_OWNER);
        return Unit.INSTANCE;
    }
}
