package app.context;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Wraps a Handler. Message wrappers come from a small shared pool and go back to it through t.a().
 */
public final class u_2 {
    public static final ArrayList<t> pool = new ArrayList<>(50);
    public final Handler a;

    public u_2(Handler handler) {
        this.a = handler;
    }

    public static t b() {
        synchronized (pool) {
            return pool.isEmpty() ? new t() : pool.remove(pool.size() - 1);
        }
    }
}
