/*
 * A foreground service. onCreate creates a notification channel with its sound turned off, posts
 * an ongoing notification, and registers a ScanReceiver of type 14 for ACTION_POWER_DISCONNECTED
 * with the service itself as target. onDestroy unregisters that receiver. The cleanup therefore
 * runs each time power is disconnected while the service exists. The service has to be started
 * with startForegroundService.
 */
package com.symflo.playtab;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.overlay.PowerNotifications;
import app.receiver.ScanReceiver;

/**
 * Runs in the foreground during a session; when power is disconnected it clears the other apps'
 * background processes.
 */
public class PowerMonitorService extends Service {
    public ScanReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationChannel channel = PowerNotifications.createNotificationChannel();
        PowerNotifications.disableChannelSound(channel);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
        // startForeground must be called soon after startForegroundService, and the notification
        // id passed to it must not be 0.
        startForeground(1, PowerNotifications.createNotificationBuilder(this)
                .setContentTitle("Session Monitor")
                .setSmallIcon(android.R.drawable.ic_lock_idle_charging)
                .build());
        receiver = new ScanReceiver(14, this);
        // Registered in onCreate and unregistered in onDestroy, so there is exactly one
        // registration for each service lifetime.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
