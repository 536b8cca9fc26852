/*
 * Adds one OverlayView to the window manager as an application overlay window, and stores itself
 * in a static INSTANCE so other code can change the timer fields and redraw. Each start command
 * removes the view from any earlier start and builds a new one at the size for the requested mode,
 * placed at the top right. onDestroy removes the view and clears INSTANCE. The window is not
 * focusable, so key input and touches outside the pill go to the app beneath it.
 */
package com.symflo.playtab;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import app.overlay.OverlayTouchListener;
import app.overlay.OverlayView;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * Shows the floating pill over other apps: a home button, and in compact mode the session timer.
 */
public class FloatingOverlayService extends Service {
    /**
     * null while no service is running. updateOverlay in KioskMethodHandler replies false in that
     * case.
     */
    public static FloatingOverlayService INSTANCE;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public OverlayView overlayView;
    public int screenWidth;
    public boolean compact;
    // The timer in seconds, and whether it shows as a warning.
    public int timerSeconds;
    public boolean timerWarning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        INSTANCE = this;
        // A null intent counts as not compact.
        compact = intent != null && intent.getBooleanExtra("compact", false);
        windowManager = getSystemService(WindowManager.class);
        // On a repeated start the earlier view is removed first, so pills do not pile up.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Sizes are given in dp and scaled by density: 128 by 56 when compact, 56 by 56 otherwise.
        // For example, at density 2.0 the compact pill is 256 by 112 pixels.
        int width = (int) ((compact ? 128 : 56) * density);
        int height = (int) (56 * density);
        overlayView = new OverlayView(this, this, width, height, density);
        layoutParams = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // With TOP and START gravity, x is the left edge, so screenWidth minus width places the
        // pill against the right edge. y stays 0, at the top.
        layoutParams.x = screenWidth - width;
        // The touch listener gets its own new mutable refs for drag state, plus the pill width.
        overlayView.setOnTouchListener(new OverlayTouchListener(new IntRef(), this, new IntRef(), new FloatRef(), new FloatRef(), new BooleanRef(), width));
        windowManager.addView(overlayView, layoutParams);
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        INSTANCE = null;
        super.onDestroy();
    }
}
