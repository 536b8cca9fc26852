package app.context;

import android.os.Handler;
import android.os.Looper;

/**
 * Clock of the listener set: creates the handler that its messages run on.
 */
public final class s_2 {

    public u_2 a(Looper looper, Handler.Callback callback) {
        return new u_2(new Handler(looper, callback));
    }
}
