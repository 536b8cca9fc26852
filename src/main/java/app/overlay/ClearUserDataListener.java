/*
 * Counts down finished user-data clears through an IntRef and a BooleanRef held by each listener,
 * and fires the callback once when the count reaches zero. Listeners holding the same pair of Refs
 * together report one completion for a batch of packages.
 */
package app.overlay;

import android.app.admin.DevicePolicyManager;
import android.util.Log;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;

import P1.ResultCallback;

public final class ClearUserDataListener implements DevicePolicyManager.OnClearApplicationUserDataListener {
    public final String packageName;
    public final IntRef pendingCount;
    public final BooleanRef doneFlag;
    public final ResultCallback callback;

    public ClearUserDataListener(String packageName, IntRef pendingCount, BooleanRef doneFlag, ResultCallback callback) {
        this.packageName = packageName;
        this.pendingCount = pendingCount;
        this.doneFlag = doneFlag;
        this.callback = callback;
    }

    @Override
    public final void onApplicationUserDataCleared(String listenerPackage, boolean success) {
        if (success) {
            Log.i("PlayTab", "Cleared data for " + packageName);
        } else {
            Log.w("PlayTab", "Failed to clear data for " + packageName);
        }
        // The count drops on failure as well as success, so a failed clear still counts as done.
        // With pendingCount started at 3, the third callback brings it to 0.
        int remaining = pendingCount.element - 1;
        pendingCount.element = remaining;
        // Only the decrement that lands on exactly zero reports, and only while doneFlag is unset.
        // The value passed is always true, whatever `success` was for each package.
        if (remaining == 0 && !doneFlag.element) {
            doneFlag.element = true;
            callback.d(true);
        }
    }
}
