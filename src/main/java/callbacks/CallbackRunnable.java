/*
 * Codes 3 and 4 send an INVALID_ARGUMENT error and codes 7 and 10 send true. Every other code
 * sends false, not only 8 and 9.
 */
package callbacks;

import P1.ResultCallback;

/**
 * Delivers the fixed reply of a code on the thread it runs on: 3 and 4 a missing url, 7 and 10 a
 * network that became available, 8 and 9 one that did not.
 */
public final class CallbackRunnable implements Runnable {
    public final ResultCallback callback;
    public final int code;

    public CallbackRunnable(ResultCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 3, 4 -> callback.a("INVALID_ARGUMENT", "url is required", null);
            case 7, 10 -> callback.d(true);
            default -> callback.d(false);
        }
    }
}
