/*
 * Runnable that hands an exception's message to a result callback, with an error code string
 * chosen by kind, and null as the last argument.
 */
package app.overlay;

import P1.ResultCallback;

/**
 * Reports an exception's message as an error to the result callback.
 */
public final class ErrorReporter implements Runnable {
    public final int kind;  // 0, 1 → HTTP_ERROR, 2 → GET_APPS_ERROR, 3 → ESP32_AP_ERROR, other → SCAN_WIFI_ERROR
    public final ResultCallback callback;
    public final Exception exception;

    public ErrorReporter(ResultCallback callback, Exception exception, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 give the same code, and any value outside 0 to 3, such as 7, falls to the
        // default branch.
        switch (kind) {
            case 0 -> {
                // getMessage() returns null for an exception built without a message, so the
                // callback can receive null here.
                callback.a("HTTP_ERROR", exception.getMessage(), null);
            }
            case 1 -> {
                callback.a("HTTP_ERROR", exception.getMessage(), null);
            }
            case 2 -> {
                callback.a("GET_APPS_ERROR", exception.getMessage(), null);
            }
            case 3 -> {
                callback.a("ESP32_AP_ERROR", exception.getMessage(), null);
            }
            default -> {
                callback.a("SCAN_WIFI_ERROR", exception.getMessage(), null);
            }
        }
    }
}
