/*
 * Runs as a JUnit test so the app gets Robolectric's Android runtime, with the call passed in as
 * system properties. The order matters. The scan results are set before the call. Network
 * callbacks are fired only after send, because the call is what registers them. The main looper
 * then runs until the reply comes or 15 seconds pass. Only after that are recorded service starts
 * turned into running services. A missing reply prints as no reply instead of failing.
 */
package com.symflo.playtab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

/**
 * Starts the app in its host under Robolectric: builds MainActivity, sends one method call, named by
 * -Dcall (default getLauncherApps) with the JSON object -Dargs as its arguments, to its handler as
 * the UI would, and prints the reply. Services that the call starts are started; a Wi-Fi network
 * that the call requests is answered as available, since Robolectric's device joins none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClearingDevicePolicyManager.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        String method = System.getProperty("call", "getLauncherApps");
        JSONObject json = new JSONObject(System.getProperty("args", "{}"));
        Map<String, Object> arguments = new HashMap<>();
        // Top-level arrays become Lists, so {"ids":["a","b"]} gives ids as a List of "a" and "b";
        // nested objects and arrays inside arrays stay org.json values, and a JSON null stays
        // JSONObject.NULL.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONArray array) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.get(i));
                }
                value = list;
            }
            arguments.put(key, value);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A device that has seen no networks answers an empty list, where Robolectric's answers null.
        shadowOf(activity.getApplicationContext().getSystemService(WifiManager.class)).setScanResults(List.of());
        Reply reply = Reply.send(activity, method, arguments);
        // Every callback registered so far is told once that network 1 is available; if the call
        // registered none, nothing happens.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        reply.await(15000);
        for (Intent started; (started = shadowOf(activity).getNextStartedService()) != null; ) {
            // The component must name a Service subclass, or asSubclass throws; each service is
            // created and given one start command with flags 0 and start id 1.
            Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create().startCommand(0, 1);
            System.out.println("started " + started.getComponent().getShortClassName());
        }
        System.out.println(method + " replied: " + reply);
    }
}
