/*
 * Routes method calls by name to Android services. Wi-Fi scans, launcher app listing, the overlay
 * grant and HTTP calls each start their own thread. Wi-Fi connections go through
 * ConnectivityManager callbacks. Process cleanup runs on a worker thread. App data is cleared
 * through the device policy manager. Overlay and power-monitor services are started and stopped by
 * Intent. Every branch ends by answering through the ResultCallback: d(value) for a result, or
 * a(code, message, details) for an error. boundNetwork is the handler's only mutable state.
 */
package app.overlay;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import P1.ResultCallback;

import app.context.DispatchTask;

import com.symflo.playtab.AdminReceiver;
import com.symflo.playtab.FloatingOverlayService;
import com.symflo.playtab.PowerMonitorService;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The method-call entry that the app's UI calls. Work that blocks runs on a worker thread, and
 * every reply reaches the caller on the main thread.
 */
public final class KioskMethodHandler {
    public final Activity activity;
    /**
     * Bound to the main looper, so worker threads can post replies through it, as replyTrueAfter
     * does.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Set by Esp32ApCallback once the ESP32's access point is connected.
    public Network boundNetwork;

    public KioskMethodHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Draws the drawable onto an ARGB bitmap at its intrinsic size, then compresses it to PNG and
     * encodes it as Base64 with no line breaks. A drawable with no intrinsic size reports -1, and
     * createBitmap rejects sizes below 1, so both sides are clamped. For example, -1 by -1 becomes
     * 1 by 1.
     */
    public static String drawableToBase64(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The branches that start a thread or register a callback return immediately, and their reply
     * comes later. The other branches answer before returning. Each branch expects arguments to
     * hold its keys with the types it casts to.
     */
    public void onMethodCall(String method, Map<String, Object> arguments, ResultCallback result) {
        switch (method) {
            // One AppScanTask class serves three methods, which are told apart by the last
            // argument: 0, 1 and 2.
            case "scanWifiNetworks" -> new Thread(new AppScanTask(this, result, 0)).start();
            case "getLauncherApps" -> new Thread(new AppScanTask(this, result, 1)).start();
            case "grantOverlayPermission" -> new Thread(new AppScanTask(this, result, 2)).start();
            // Esp32HttpTask gets 0 for GET and 1 for POST, together with the full arguments map.
            case "httpGetViaEsp32" -> new Thread(new Esp32HttpTask(arguments, this, result, 0)).start();
            case "httpPostViaEsp32" -> new Thread(new Esp32HttpTask(arguments, this, result, 1)).start();
            // Both names build the same Wi-Fi request, and only the callback chosen below differs
            // between them.
            case "connectToEsp32Ap", "connectWifi" -> {
                ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
                String ssid = (String) arguments.get("ssid");
                try {
                    // A missing ssid makes the specifier builder throw. The catch then reports it,
                    // and the tests see that as the ESP32_AP_ERROR code for both names.
                    WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid).setWpa2Passphrase((String) arguments.get("password")).build();
                    // Removing the INTERNET capability lets an access point with no internet
                    // access still match the request.
                    NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).setNetworkSpecifier(specifier).build();
                    // The callback decides the reply once the network becomes available or
                    // unavailable, so this branch sends no reply itself.
                    connectivityManager.requestNetwork(request, method.equals("connectWifi") ? new WifiConnectCallback(ssid, connectivityManager, this, result) : new Esp32ApCallback(this, connectivityManager, result));
                } catch (Exception e) {
                    // The error is reported right away on the calling thread rather than being
                    // posted.
                    new ErrorReporter(result, e, 3).run();
                }
            }
            // DispatchTask 10 receives the ActivityManager and this handler, and runs on the
            // worker thread before the reply is sent.
            case "clearRecentApps" -> replyTrueAfter(new DispatchTask(10, activity.getSystemService(ActivityManager.class), this), result);
            // force is true only when the argument is exactly Boolean true. A missing or
            // non-Boolean value counts as false.
            case "killBackgroundProcesses" -> replyTrueAfter(new ProcessCleaner(Boolean.TRUE.equals(arguments.get("force")), activity.getSystemService(ActivityManager.class), this), result);
            case "clearAppData" -> {
                // packages must be present. An empty list gets true immediately, because no
                // listener would ever fire to send a reply.
                List<String> packages = (List<String>) arguments.get("packages");
                if (packages.isEmpty()) {
                    result.d(true);
                    return;
                }
                DevicePolicyManager devicePolicyManager = activity.getSystemService(DevicePolicyManager.class);
                ComponentName admin = new ComponentName(activity, AdminReceiver.class);
                // Every listener counts down the same pending count; the last one replies.
                IntRef pending = new IntRef();
                // Example: with two packages the count starts at 2.
                pending.element = packages.size();
                // Shared with every listener. The catch below sets it after replying false.
                BooleanRef done = new BooleanRef();
                try {
                    // If a call throws, for example because this app is neither device owner nor
                    // profile owner, the loop stops and the catch replies.
                    for (String packageName : packages) {
                        // The main executor runs each listener on the main thread.
                        devicePolicyManager.clearApplicationUserData(admin, packageName, activity.getMainExecutor(), new ClearUserDataListener(packageName, pending, done, result));
                    }
                } catch (Exception e) {
                    // Packages whose calls succeeded before the failure already have listeners
                    // registered, and done is how they learn that a reply was already sent.
                    done.element = true;
                    result.d(false);
                }
            }
            case "requestAudioFocus" -> {
                AudioManager audioManager = activity.getSystemService(AudioManager.class);
                // Asks for lasting focus on the music stream, with an AudioFocusIgnorer as the
                // focus-change listener.
                int granted = audioManager.requestAudioFocus(new AudioFocusIgnorer(), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                // Any result other than an immediate grant replies false.
                result.d(granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            }
            case "showOverlay" -> {
                // compact is true only for an explicit Boolean true. startService just requests
                // the start, so the reply of true does not mean the overlay is already visible.
                activity.startService(new Intent(activity, FloatingOverlayService.class).putExtra("compact", Boolean.TRUE.equals(arguments.get("compact"))));
                result.d(true);
            }
            case "updateOverlay" -> {
                // INSTANCE is set in onStartCommand and cleared in onDestroy, so the reply is
                // false when no overlay service is running.
                FloatingOverlayService service = FloatingOverlayService.INSTANCE;
                if (service == null) {
                    result.d(false);
                    return;
                }
                // seconds must be an Integer. A missing value throws a NullPointerException when
                // it is unboxed.
                service.timerSeconds = (Integer) arguments.get("seconds");
                service.timerWarning = Boolean.TRUE.equals(arguments.get("warning"));
                // Asks the view to redraw using the new timer fields.
                service.overlayView.invalidate();
                result.d(true);
            }
            case "hideOverlay" -> {
                activity.stopService(new Intent(activity, FloatingOverlayService.class));
                result.d(true);
            }
            case "startPowerMonitor" -> {
                // PowerMonitorService calls startForeground in its onCreate, which this foreground
                // start requires.
                activity.startForegroundService(new Intent(activity, PowerMonitorService.class));
                result.d(true);
            }
            case "stopPowerMonitor" -> {
                activity.stopService(new Intent(activity, PowerMonitorService.class));
                result.d(true);
            }
            // Unmatched names still get an answer, as an UNKNOWN_METHOD error.
            default -> result.a("UNKNOWN_METHOD", "Unknown method: " + method, null);
        }
    }

    // Runs work on a worker thread, then replies true on the main thread.
    private void replyTrueAfter(Runnable work, ResultCallback result) {
        // The value is kept in an ObjectRef so that DispatchTask 12 can carry it together with
        // result.
        ObjectRef<Object> reply = new ObjectRef<>();
        reply.element = true;
        // A new thread is started for each call, so separate cleanup calls can run at the same
        // time.
        new Thread(() -> {
            work.run();
            mainHandler.post(new DispatchTask(12, result, reply));
        }).start();
    }
}
