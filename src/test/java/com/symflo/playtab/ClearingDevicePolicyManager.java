/*
 * Answers clearApplicationUserData for any Robolectric test that lists this class in
 * @Config(shadows), as Launcher does. The admin component is ignored, and the listener hears
 * nothing until the caller's executor runs the task, so an executor that queues tasks delays the
 * answer.
 */
package com.symflo.playtab;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/**
 * Plays the device's policy service, which Robolectric leaves silent: clearing a package's data
 * succeeds unless its name contains "missing", and is reported through the caller's executor.
 */
@Implements(DevicePolicyManager.class)
public class ClearingDevicePolicyManager extends ShadowDevicePolicyManager {

    @Implementation
    protected void clearApplicationUserData(ComponentName admin, String packageName, Executor executor, DevicePolicyManager.OnClearApplicationUserDataListener listener) {
        // A null package name throws inside the executor's task, not in the caller.
        executor.execute(() -> listener.onApplicationUserDataCleared(packageName, !packageName.contains("missing")));
    }
}
