/*
 * Moves the floating overlay window by drag and opens MainActivity on a tap. ACTION_DOWN records
 * the window's start position and the raw touch point in shared Ref holders. ACTION_MOVE turns the
 * gesture into a drag once the finger passes 10 pixels on either axis, then moves the window by
 * the total offset. ACTION_UP either launches the activity when no drag happened or animates the
 * window to the nearer left or right edge. The Refs carry state between events, so each gesture
 * relies on DOWN arriving before MOVE and UP.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.symflo.playtab.FloatingOverlayService;
import com.symflo.playtab.MainActivity;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.IntRef;

public final class OverlayTouchListener implements View.OnTouchListener {
    public final IntRef initialX;
    public final FloatingOverlayService service;
    public final IntRef initialY;
    public final FloatRef downRawX;
    public final FloatRef downRawY;
    public final BooleanRef dragged;
    /**
     * Overlay width in pixels, used to find the window's center and the right-edge snap position.
     */
    public final int width;

    public OverlayTouchListener(IntRef initialX, FloatingOverlayService service, IntRef initialY, FloatRef downRawX, FloatRef downRawY, BooleanRef dragged, int width) {
        this.initialX = initialX;
        this.service = service;
        this.initialY = initialY;
        this.downRawX = downRawX;
        this.downRawY = downRawY;
        this.dragged = dragged;
        this.width = width;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                WindowManager.LayoutParams lp = service.layoutParams;
                // With no layoutParams the start is taken as 0,0, so later moves become offsets
                // from the origin.
                initialX.element = lp != null ? lp.x : 0;
                initialY.element = lp != null ? lp.y : 0;
                downRawX.element = event.getRawX();
                downRawY.element = event.getRawY();
                // Each gesture starts as a tap until ACTION_MOVE shows otherwise.
                dragged.element = false;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!dragged.element) {
                    try {
                        Intent intent = new Intent(service, MainActivity.class);
                        // NEW_TASK is needed to start an activity from a service context. The
                        // other flags bring an existing MainActivity forward instead of stacking a
                        // new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        service.startActivity(intent);
                        return true;
                    } catch (Exception ignored) {
                        return true;
                    }
                }
                WindowManager.LayoutParams lp = service.layoutParams;
                if (lp != null) {
                    // Snap to the nearest horizontal screen edge
                    int x = lp.x;
                    int center = x + (this.width / 2);
                    int screenWidth = service.screenWidth;
                    // Example with width 200 on a 1080-pixel screen: x 300 gives center 400, which
                    // is below 540, so the target is 0. x 500 gives center 600, so the target is
                    // 880.
                    int target = (center < screenWidth / 2) ? 0 : screenWidth - this.width;
                    ValueAnimator anim = ValueAnimator.ofInt(x, target);
                    anim.setDuration(250L);
                    anim.setInterpolator(new OvershootInterpolator(1.0f));
                    // Each animated x value is handed to OverlayPositionListener together with the
                    // same layoutParams and service.
                    anim.addUpdateListener(new OverlayPositionListener(lp, service));
                    anim.start();
                    return true;
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX.element;
                float dy = event.getRawY() - downRawY.element;
                // Raw coordinates are screen-based, so the offset stays correct while the window
                // moves under the finger. Once the 10-pixel slop is exceeded, `dragged` stays true
                // until the next ACTION_DOWN.
                if (Math.abs(dx) > 10.0f || Math.abs(dy) > 10.0f) {
                    dragged.element = true;
                }
                if (dragged.element) {
                    WindowManager.LayoutParams lp = service.layoutParams;
                    if (lp != null) {
                        // The new position is the start position plus the whole offset since
                        // ACTION_DOWN, not a step from the last event, so truncation to int does
                        // not accumulate.
                        lp.x = initialX.element + (int) dx;
                    }
                    if (lp != null) {
                        lp.y = initialY.element + (int) dy;
                    }
                    try {
                        ViewManager windowManager = service.windowManager;
                        if (windowManager != null) {
                            // A failed layout update is dropped and the event is still reported as
                            // handled.
                            windowManager.updateViewLayout(service.overlayView, lp);
                        }
                    } catch (Exception ignored) {
                        return true;
                    }
                }
                return true;
            }
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and leave `dragged` and
                // the stored positions unchanged.
                return false;
        }
    }
}
