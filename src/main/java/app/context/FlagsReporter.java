/*
 * Handles only messages with what equal to 1 and returns false for all others, so the Handler
 * falls back to its default handling for them. For each holder that is not released and has
 * needsFlush set, it puts a new flag collection in place and clears needsFlush. It then passes the
 * old collection's set to the dispatcher's listenerCallback. Because the swap happens before the
 * callback runs, the callback only sees flags collected up to that point, and a holder with
 * nothing new is skipped.
 */
package app.context;

import android.os.Handler;
import android.os.Message;

import F1.F_2;

/**
 * The listener set's message callback: what=1, posted by flush, reports the flags that each
 * unreleased holder collected once, then starts its collection anew.
 */
public final class FlagsReporter implements Handler.Callback {
    public final int type;
    public final EventDispatcher dispatcher;

    public FlagsReporter(int type, EventDispatcher dispatcher) {
        this.type = type;
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        for (ListenerHolder holder : (Iterable<ListenerHolder>) this.dispatcher.listeners) {
            if (!holder.released && holder.needsFlush) {
                F_2 flags = holder.eventFlags;
                holder.eventFlags = new F_2();
                holder.needsFlush = false;
                this.dispatcher.listenerCallback.onFlags(holder.listener, flags.b());
            }
        }
        return true;
    }
}
