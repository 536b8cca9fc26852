/*
 * Network callback for a connection request. When the network comes up, it stores the network on
 * the method handler, binds the whole process to it, and posts a CallbackRunnable to the
 * activity's UI thread. If the network is unavailable, it posts a CallbackRunnable with a
 * different code instead.
 */
package app.overlay;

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
    public final KioskMethodHandler methodHandler;
    public final ConnectivityManager connectivityManager;
    public final ResultCallback callback;

    public Esp32ApCallback(KioskMethodHandler methodHandler, ConnectivityManager connectivityManager, ResultCallback callback) {
        this.methodHandler = methodHandler;
        this.connectivityManager = connectivityManager;
        this.callback = callback;
    }

    @Override
    public final void onAvailable(Network network) {
        Log.d("PlayTab", "ESP32 AP connected: " + network);
        // The network is kept as shared state on the handler, and it is set before the binding and
        // the callback.
        methodHandler.boundNetwork = network;
        // From here on, the process's new sockets use this network until the binding is replaced
        // or cleared with null.
        connectivityManager.bindProcessToNetwork(network);
        // The result is delivered through runOnUiThread rather than on the thread that calls
        // onAvailable.
        methodHandler.activity.runOnUiThread(new CallbackRunnable(callback, 10));
    }

    @Override
    public final void onUnavailable() {
        Log.d("PlayTab", "ESP32 AP unavailable");
        methodHandler.activity.runOnUiThread(new CallbackRunnable(callback, 9));
    }
}
