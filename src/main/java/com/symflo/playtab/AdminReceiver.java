package com.symflo.playtab;

import android.app.admin.DeviceAdminReceiver;

/**
 * This app's device admin, as which clearAppData clears other apps' data.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
