/*
 * Tests the power monitor through MainActivity's handler. setUp asks for it to start, then builds
 * PowerMonitorService from the recorded intent and runs only create, with no start command, so the
 * foreground notification checked is posted during create. The second test feeds Robolectric's
 * ActivityManager a process list and sends the power-disconnected broadcast. It then waits for the
 * cleanup, which finishes off the main thread and is seen only through its log line.
 */
package com.symflo.playtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.receiver.ScanReceiver;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PowerMonitorServiceTest {
    private MainActivity activity;
    private ServiceController<PowerMonitorService> controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(true, Reply.send(activity, "startPowerMonitor", Map.of()).value);
        controller = Robolectric.buildService(PowerMonitorService.class, shadowOf(activity).getNextStartedService()).create();
    }

    @Test
    public void startingItPostsASilentNotificationOnTheSessionChannel() {
        NotificationChannel channel = activity.getSystemService(NotificationManager.class).getNotificationChannel("playtab_power_monitor");
        assertEquals("Session Monitor", channel.getName());
        assertNull(channel.getSound());
        assertEquals("playtab_power_monitor", shadowOf(controller.get()).getLastForegroundNotification().getChannelId());
        assertEquals(true, Reply.send(activity, "stopPowerMonitor", Map.of()).value);
        assertEquals(PowerMonitorService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void powerDisconnectedKillsOtherAppsButSparesThisAppSystemAndCoreAndroid() throws Exception {
        ActivityManager activityManager = activity.getSystemService(ActivityManager.class);
        // The package lists are null and the pids are 1 to 4, so the app can tell these processes
        // apart only by process name.
        shadowOf(activityManager).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo("com.example.arcade", 1, null),
                new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 2, null),
                new ActivityManager.RunningAppProcessInfo("system", 3, null),
                new ActivityManager.RunningAppProcessInfo("com.android.phone", 4, null)));
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Delivers the broadcast, which is queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 500 times at 10 ms, about 5 seconds, for the PlayTab log line; if it never
        // comes, the asserts still run.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("PlayTab").stream().noneMatch(log -> log.msg.contains("cleanup complete")); i++) {
            Thread.sleep(10);
        }
        // The shadow keeps the package of the latest killBackgroundProcesses call, which must be
        // the arcade app.
        assertEquals("com.example.arcade", shadowOf(activityManager).getBackgroundPackage());
        controller.destroy();
        // Destroying the service must unregister the ScanReceiver from the application.
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream().noneMatch(wrapper -> wrapper.broadcastReceiver instanceof ScanReceiver));
    }
}
