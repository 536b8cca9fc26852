package app.context;

import android.os.Message;

/**
 * A pooled wrapper of one Message.
 */
public final class t {
    public Message a;

    /**
     * Drops the message, which stays with its queue, and returns this wrapper to the pool.
     */
    public final void a() {
        this.a = null;
        synchronized (u_2.pool) {
            if (u_2.pool.size() < 50) {
                u_2.pool.add(this);
            }
        }
    }
}
