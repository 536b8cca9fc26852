/*
 * A reusable holder for one Message. recycle clears the message and puts the wrapper back into
 * HandlerWrapper.pool, unless the pool already holds 50, in which case the wrapper is simply
 * dropped.
 */
package app.context;

import android.os.Message;

/**
 * A pooled wrapper of one Message.
 */
public final class MessageWrapper {
    public Message message;

    /**
     * Drops the message, which stays with its queue, and returns this wrapper to the pool.
     */
    public final void recycle() {
        this.message = null;
        synchronized (HandlerWrapper.pool) {
            if (HandlerWrapper.pool.size() < 50) {
                HandlerWrapper.pool.add(this);
            }
        }
    }
}
