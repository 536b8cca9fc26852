/*
 * The launcher activity. It creates the KioskMethodHandler used for this activity's method calls,
 * and on every creation it starts AppOpsRunnable with code 0 on a background thread.
 */
package com.symflo.playtab;

import android.app.Activity;
import android.os.Bundle;

import app.overlay.AppOpsRunnable;
import app.overlay.KioskMethodHandler;

/**
 * The launcher activity; the app's UI calls methodHandler.
 */
public class MainActivity extends Activity {
    /**
     * The tests read boundNetwork through this field.
     */
    public KioskMethodHandler methodHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methodHandler = new KioskMethodHandler(this);
        // Allows the overlay from the first launch on.
        new Thread(new AppOpsRunnable(methodHandler, 0)).start();
    }
}
