/*
 * Network callback for a connection attempt to one SSID. When the network comes up, it clears any
 * process-wide network binding and posts a success CallbackRunnable to the activity's UI thread.
 * If the network is unavailable, it posts a different CallbackRunnable. The ssid is used only in
 * log messages.
 */
package app.overlay;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import P1.ResultCallback;

import callbacks.CallbackRunnable;

/**
 * ConnectivityManager.NetworkCallback for connectWifi WiFi connections.
 * On success, clears the process network binding.
 */
public final class WifiConnectCallback extends ConnectivityManager.NetworkCallback {
    public final String ssid;
    public final ConnectivityManager connectivityManager;
    public final KioskMethodHandler methodHandler;
    public final ResultCallback callback;

    public WifiConnectCallback(String ssid, ConnectivityManager connectivityManager, KioskMethodHandler methodHandler, ResultCallback callback) {
        this.ssid = ssid;
        this.connectivityManager = connectivityManager;
        this.methodHandler = methodHandler;
        this.callback = callback;
    }

    @Override
    public final void onAvailable(Network network) {
        Log.d("PlayTab", "connectWifi: connected to " + ssid + " via " + network);
        // Passing null removes any earlier binding, such as the one Esp32ApCallback sets, so
        // sockets follow the system default network again rather than the network just reported.
        connectivityManager.bindProcessToNetwork(null);
        // The callback runs on the UI thread, not on the thread that delivered onAvailable.
        methodHandler.activity.runOnUiThread(new CallbackRunnable(callback, 7));
    }

    @Override
    public final void onUnavailable() {
        Log.d("PlayTab", "connectWifi: " + ssid + " unavailable");
        methodHandler.activity.runOnUiThread(new CallbackRunnable(callback, 8));
    }
}
