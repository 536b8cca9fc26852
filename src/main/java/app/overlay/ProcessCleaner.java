/*
 * Walks the processes that ActivityManager reports as running and tries to stop each one except
 * this app's own and the one named "system". With `forceStop` set, it also skips names starting
 * with "com.android." and calls `forceStopPackage` by reflection, falling back to
 * `killBackgroundProcesses` when that call throws. Without it, only "com.android.systemui" is
 * skipped in addition, and `killBackgroundProcesses` is used. Errors outside the per-process
 * fallback are logged.
 */
package app.overlay;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ProcessCleaner implements Runnable {
    public final boolean forceStop;
    public final ActivityManager activityManager;
    public final KioskMethodHandler methodHandler;

    public ProcessCleaner(boolean forceStop, ActivityManager activityManager, KioskMethodHandler methodHandler) {
        this.forceStop = forceStop;
        this.activityManager = activityManager;
        this.methodHandler = methodHandler;
    }

    @Override
    public final void run() {
        // The handler's activity supplies this app's package name, so the sweep never targets its
        // own process.
        Context context = methodHandler.activity;
        // Starting from an empty list means a null result from `getRunningAppProcesses` simply
        // skips the loop.
        List<ActivityManager.RunningAppProcessInfo> procList = Collections.emptyList();
        try {
            if (forceStop) {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
                if (runningProcesses != null) {
                    procList = runningProcesses;
                }
                for (ActivityManager.RunningAppProcessInfo proc : procList) {
                    if (!Objects.equals(proc.processName, context.getPackageName()) && !Objects.equals(proc.processName, "system")) {
                        String processName = proc.processName;
                        if (!processName.startsWith("com.android.")) {
                            // Hidden API; fall back to killing background processes when unavailable
                            try {
                                ActivityManager.class.getMethod("forceStopPackage", String.class).invoke(activityManager, proc.processName);
                            } catch (Exception e) {
                                // `killBackgroundProcesses` ends only processes in a background
                                // state, so a foreground app may keep running after this fallback.
                                activityManager.killBackgroundProcesses(proc.processName);
                            }
                        }
                    }
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
                if (runningProcesses != null) {
                    procList = runningProcesses;
                }
                for (ActivityManager.RunningAppProcessInfo proc : procList) {
                    if (!Objects.equals(proc.processName, context.getPackageName()) && !Objects.equals(proc.processName, "system") && !Objects.equals(proc.processName, "com.android.systemui")) {
                        // This branch only asks to kill background processes, so foreground apps
                        // are left running. Packages under "com.android." other than systemui are
                        // not excluded here.
                        activityManager.killBackgroundProcesses(proc.processName);
                    }
                }
            }
        } catch (Exception e) {
            // The catch wraps the whole loop, so one failure ends the sweep for all remaining
            // processes.
            Log.w("PlayTab", "Background process cleanup failed: " + e.getMessage());
        }
    }
}
