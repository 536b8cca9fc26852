/*
 * Runs the `appops` shell command that sets SYSTEM_ALERT_WINDOW to allow for the owner activity's
 * package, and waits for it to finish.
 */
package app.overlay;

public final class AppOpsRunnable implements Runnable {
    public final int mode;
    public final KioskMethodHandler owner;

    public AppOpsRunnable(KioskMethodHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Grants this app the overlay permission through the appops shell command
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // The `waitFor` call blocks the calling thread until the shell process exits.
                    // Any exception from starting or waiting is swallowed, so the caller gets no
                    // result either way.
                    Runtime.getRuntime().exec(new String[]{"appops", "set", this.owner.activity.getPackageName(), "SYSTEM_ALERT_WINDOW", "allow"}).waitFor();
                } catch (Exception e) {
                }
                return;
            default:
                try {
                    // Every mode value other than 0 lands here and runs the same command as case
                    // 0.
                    Runtime.getRuntime().exec(new String[]{"appops", "set", this.owner.activity.getPackageName(), "SYSTEM_ALERT_WINDOW", "allow"}).waitFor();
                } catch (Exception e) {
                }
                return;
        }
    }
}
