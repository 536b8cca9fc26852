/*
 * A BroadcastReceiver whose type selects one of three behaviours, with target cast to match that
 * type. For type 1 it reads the active network and maps it to a state code for
 * NetworkMonitor.setState: 1 for no network or not connected, 2 for Wi-Fi, 6 for mobile, 7 for
 * Ethernet, and 8 for anything else. Type 4 only counts a latch down. Every other type, not only
 * 14, starts DispatchTask 14 on a new thread with the ActivityManager and target.
 */
package app.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.DispatchTask;
import app.context.NetworkMonitor;

import java.util.concurrent.CountDownLatch;

/**
 * type 1: a connectivity change sets the NetworkMonitor target's state; 4: Wi-Fi scan results
 * count the CountDownLatch target down; 14: power disconnected starts the background cleanup.
 */
public final class ScanReceiver extends BroadcastReceiver {
    public final int type;
    public final Object target;

    public ScanReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (type) {
            case 1: {
                // A null result means there is no active network, and it takes the same branch as
                // one that is not connected.
                NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
                int state;
                if (info == null || !info.isConnected()) {
                    state = 1;
                } else {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI -> state = 2;
                        case ConnectivityManager.TYPE_MOBILE -> state = 6;
                        case ConnectivityManager.TYPE_ETHERNET -> state = 7;
                        // Example: the tests expect a connected Bluetooth network to land here as
                        // 8.
                        default -> state = 8;
                    }
                }
                NetworkMonitor.setState(state, (NetworkMonitor) target);
                return;
            }
            case 4:
                ((CountDownLatch) target).countDown();
                return;
            default:
                // onReceive runs on the main thread, so the cleanup is moved to its own thread to
                // avoid blocking it.
                new Thread(new DispatchTask(14, context.getSystemService(ActivityManager.class), target)).start();
        }
    }
}
