/*
 * Holds one Handler and a shared pool of MessageWrapper objects. obtainMessageWrapper locks the
 * same pool that recycle locks, then takes the last wrapper in the pool or creates a new one when
 * the pool is empty.
 */
package app.context;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Wraps a Handler. Message wrappers come from a small shared pool and go back to it through
 * MessageWrapper.recycle().
 */
public final class HandlerWrapper {
    public static final ArrayList<MessageWrapper> pool = new ArrayList<>(50);
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static MessageWrapper obtainMessageWrapper() {
        synchronized (pool) {
            return pool.isEmpty() ? new MessageWrapper() : pool.remove(pool.size() - 1);
        }
    }
}
