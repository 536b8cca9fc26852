package app.overlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.symflo.playtab.PowerMonitorService;

/**
 * Notification channel and builder for power monitoring.
 */
public abstract class PowerNotifications {

    public static NotificationChannel createNotificationChannel() {
        // The channel id must match the one used by createNotificationBuilder.
        return new NotificationChannel("playtab_power_monitor", "Session Monitor", NotificationManager.IMPORTANCE_LOW);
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
