package app.overlay;

import java.util.Map;

import P1.m_2;

import Y1.b_2;

import Z1.o_2;

/**
 * Delivers a map with "statusCode" and "body" entries to the result callback.
 */
public final class ResponseSender implements Runnable {
    public final int kind;
    public final m_2 callback;
    public final int statusCode;
    public final String body;

    public ResponseSender(m_2 callback, int statusCode, String body, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public final void run() {
        // Every kind value builds the same two-entry map and hands it to callback.d, so kind never
        // changes what is delivered.
        switch (kind) {
            case 0 -> {
                // statusCode is boxed as an Integer; body goes in unchanged, even when null.
                b_2[] entries = new b_2[]{
                        new b_2("statusCode", statusCode),
                        new b_2("body", body),
                };
                Map<?, ?> map = o_2.Y(entries);
                m_2 that = callback;
                that.d(map);
            }
            default -> {
                b_2[] entries = new b_2[]{
                        new b_2("statusCode", statusCode),
                        new b_2("body", body),
                };
                Map<?, ?> map = o_2.Y(entries);
                m_2 that = callback;
                that.d(map);
            }
        }
    }
}
