// Stand-in for the coroutine library's cancellable continuation.
package q2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.Symbol;

public interface e_2 {
    // Its context.
    CoroutineContext h();

    // Resumes it with a value.
    void j(Object value);

    // Tries to resume it; a token on success, null when it was already resumed.
    Symbol k(Object value, Function1 onCancellation);

    // Completes a resumption that k started.
    void n(Object token);
}
