// Stand-in for the coroutine library's cancellable continuation: records how it is resumed and
// where it waits.
package q2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.Symbol;

public class f_2 implements e_2, l0_2 {
    public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN");
    public final CoroutineContext o;
    public Object value;
    public Function1 onCancellation;
    public Object completedToken;
    public v2.u_2 segment;
    public int index;

    public f_2(CoroutineContext o) {
        this.o = o;
    }

    @Override
    public void a(v2.u_2 segment, int index) {
        this.segment = segment;
        this.index = index;
    }

    @Override
    public CoroutineContext h() {
        return o;
    }

    @Override
    public void j(Object value) {
        this.value = value;
    }

    @Override
    public Symbol k(Object value, Function1 onCancellation) {
        if (this.value != null) {
            return null;
        }
        this.value = value;
        this.onCancellation = onCancellation;
        return RESUME_TOKEN;
    }

    @Override
    public void n(Object token) {
        this.completedToken = token;
    }
}
