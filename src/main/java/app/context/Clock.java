/*
 * Creates the Handler on the given looper with the given callback, and returns it wrapped in a
 * HandlerWrapper.
 */
package app.context;

import android.os.Handler;
import android.os.Looper;

/**
 * Clock of the listener set: creates the handler that its messages run on.
 */
public final class Clock {

    public HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }
}
