package y2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.Symbol;

import q2.l0_2;

import v2.u_2;

/**
 * Delegates to the wrapped continuation k; when resuming through k(...) succeeds,
 * the d_2.g reference held for l is cleared.
 */
public final class c_2 implements q2.e_2, l0_2 {
    public final d_2 l;
    public final q2.f_2 k;

    public c_2(d_2 l, q2.f_2 k) {
        this.l = l;
        this.k = k;
    }

    @Override
    public final void a(u_2 segment, int index) {
        k.a(segment, index);
    }

    @Override
    public final CoroutineContext h() {
        return k.o;
    }

    @Override
    public final void j(Object value) {
        k.j(value);
    }

    @Override
    public final Symbol k(Object value, Function1 handler) {
        d_2 sem = l;
        c_2 self = this;
        // The handler passed in is not used; k receives a b_2 built from sem and this wrapper.
        b_2 callback = new b_2(sem, self, 1);
        Symbol result = k.k((Unit) value, callback);
        // A non-null result means k accepted the value, so the reference for sem is cleared; null
        // leaves it untouched.
        if (result != null) {
            d_2.g.set(sem, null);
        }
        return result;
    }

    @Override
    public final void n(Object value) {
        k.n(value);
    }
}
