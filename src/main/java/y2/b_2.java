package y2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Run when a resumed waiter of the mutex is cancelled: the mutex goes back to having no owner.
 */
public final class b_2 implements Function1<Throwable, Unit> {
    public final d_2 mutex;
    public final c_2 waiter;
    public final int type;

    public b_2(d_2 mutex, c_2 waiter, int type) {
        this.mutex = mutex;
        this.waiter = waiter;
        this.type = type;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        d_2.g.set(this.mutex, e_2.NO_OWNER);
        return Unit.INSTANCE;
    }
}
