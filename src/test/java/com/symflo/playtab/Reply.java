/*
 * Collects one reply from MainActivity's methodHandler. send makes the call, the handler answers
 * through d for success or a for an error, and either one sets done. await runs the main looper
 * until done or a deadline.
 */
package com.symflo.playtab;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import P1.ResultCallback;

import java.util.Map;

/**
 * The UI's side of one method call: records the reply, and waits for it by running the main looper.
 */
public final class Reply implements ResultCallback {
    public boolean done;
    public Object value;
    public String code;
    public String message;

    // Sends one method call to the activity's handler, as the UI does.
    public static Reply send(MainActivity activity, String method, Map<String, Object> arguments) {
        Reply reply = new Reply();
        activity.methodHandler.onMethodCall(method, arguments, reply);
        return reply;
    }

    @Override
    public void d(Object result) {
        value = result;
        done = true;
    }

    @Override
    public void a(String code, String message, Object details) {
        this.code = code;
        this.message = message;
        done = true;
    }

    public Reply await(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each pass runs the main looper's due tasks, so replies posted there arrive; once millis
        // pass with no reply, it returns with done still false.
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return this;
    }

    @Override
    public String toString() {
        // An error reply with a null code prints as a value.
        return !done ? "no reply" : code != null ? "error " + code + ": " + message : String.valueOf(value);
    }
}
