package app.overlay;

import android.app.Notification;
import android.app.NotificationChannel;

import com.symflo.playtab.PowerMonitorService;

/**
 * Notification channel and builder for power monitoring.
 */
public abstract class PowerNotifications {

    public static NotificationChannel createNotificationChannel() {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW; the channel id must match the one
        // used by createNotificationBuilder.
        NotificationChannel channel = new NotificationChannel("playtab_power_monitor", "Session Monitor", 2);
        return channel;
    }

    public static void disableChannelSound(NotificationChannel channel) {
        // Call this before the channel is registered; a registered channel keeps the sound it was
        // created with.
        channel.setSound(null, null);
    }

    public static Notification.Builder createNotificationBuilder(PowerMonitorService service) {
        return new Notification.Builder(service, "playtab_power_monitor");
    }
}
