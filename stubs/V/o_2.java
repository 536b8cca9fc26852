// Stand-in for a media library's renderer event dispatcher: the handler it posts on and its listener.
package V;

import android.os.Handler;

public final class o_2 {
    public final Handler a;
    public final T.C_2 b;

    public o_2(Handler a, T.C_2 b) {
        this.a = a;
        this.b = b;
    }
}
