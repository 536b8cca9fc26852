/*
 * Both conditions must hold for a true reply. The tests show that a true canDrawOverlays still
 * gives false when the appops step failed, and that a successful appops step gives false when the
 * system does not allow overlays.
 */
package app.tasks;

import android.provider.Settings;

import P1.ResultCallback;

import app.overlay.KioskMethodHandler;

/**
 * Replies whether the overlay grant took: appops ran and the system now lets this app draw
 * overlays.
 */
public final class AppOpsGrant implements Runnable {
    public final boolean ok;
    public final ResultCallback callback;
    public final KioskMethodHandler host;
    public final int kind;

    public AppOpsGrant(boolean ok, ResultCallback callback, KioskMethodHandler host, int kind) {
        this.ok = ok;
        this.callback = callback;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.d(ok && Settings.canDrawOverlays(host.activity));
    }
}
