package app.overlay;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import P1.ResultCallback;

import callbacks.CallbackRunnable;

/**
 * ConnectivityManager.NetworkCallback for ESP32 AP WiFi connection.
 * On success, remembers the network and binds the process to it.
 */
public final class Esp32ApCallback extends ConnectivityManager.NetworkCallback {
    public final KioskMethodHandler activity;
    public final ConnectivityManager connectivityManager;
    public final ResultCallback callback;

    public Esp32ApCallback(KioskMethodHandler activity, ConnectivityManager connectivityManager, ResultCallback callback) {
        this.activity = activity;
        this.connectivityManager = connectivityManager;
        this.callback = callback;
    }

    @Override
    public final void onAvailable(Network network) {
        Log.d("PlayTab", "ESP32 AP connected: " + network);
        KioskMethodHandler kiosk = activity;
        // The network is stored before the process is bound and before the callback is queued, so
        // code reacting to code 10 already sees boundNetwork set.
        kiosk.boundNetwork = network;
        // From here every socket the process opens uses this network until the binding is cleared.
        connectivityManager.bindProcessToNetwork(network);
        Activity act = kiosk.activity;
        act.runOnUiThread(new CallbackRunnable(callback, 10));
    }

    @Override
    public final void onUnavailable() {
        Log.d("PlayTab", "ESP32 AP unavailable");
        Activity act = activity.activity;
        // Code 9 reports failure; boundNetwork and the process binding stay as they were.
        act.runOnUiThread(new CallbackRunnable(callback, 9));
    }
}
