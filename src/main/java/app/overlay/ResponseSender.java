/*
 * Runnable that packs a status code and a response body into a two-entry map and passes it to
 * callback.d. Both branches of kind build the same map, so kind has no effect on what is
 * delivered.
 */
package app.overlay;

import java.util.Map;

import P1.ResultCallback;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Delivers a map with "statusCode" and "body" entries to the result callback.
 */
public final class ResponseSender implements Runnable {
    public final int kind;
    public final ResultCallback callback;
    public final int statusCode;
    public final String body;

    public ResponseSender(ResultCallback callback, int statusCode, String body, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // statusCode is boxed to an Integer inside the Pair, and body is passed as is, so
                // it may be null.
                Pair[] entries = new Pair[]{
                        new Pair("statusCode", statusCode),
                        new Pair("body", body),
                };
                // Kotlin's mapOf keeps insertion order, so iterating the map yields statusCode
                // first, then body. For example, 200 and "ok" give {statusCode=200, body=ok}.
                Map<?, ?> map = MapsKt.mapOf(entries);
                callback.d(map);
            }
            default -> {
                Pair[] entries = new Pair[]{
                        new Pair("statusCode", statusCode),
                        new Pair("body", body),
                };
                Map<?, ?> map = MapsKt.mapOf(entries);
                callback.d(map);
            }
        }
    }
}
