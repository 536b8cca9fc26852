/*
 * Tests the floating pill by driving FloatingOverlayService the way the UI does: each method call
 * goes through MainActivity's handler via Reply.send. Robolectric only records the handler's
 * startService, so show builds the service from that recorded intent and runs create and one start
 * command itself. The service's overlayView and layoutParams are read only after show has
 * returned. Drawing is checked by calling onDraw on a RecordingCanvas, and touches go straight to
 * overlayView, so no real window or layout pass is involved.
 */
package com.symflo.playtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingOverlayServiceTest {
    private MainActivity activity;
    /**
     * show replaces this each time it runs, so it holds the controller of the service shown last,
     * which the hide test destroys.
     */
    private ServiceController<FloatingOverlayService> controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the value right after send, without awaiting, so it sees only a reply the handler gave
     * before returning; an error reply or a later one gives null.
     */
    private Object call(String method, Map<String, Object> arguments) {
        return Reply.send(activity, method, arguments).value;
    }

    private List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(WindowManager.class))).getViews();
    }

    private FloatingOverlayService show(boolean compact) {
        assertEquals(true, call("showOverlay", Map.of("compact", compact)));
        // Each show takes one intent off the started-service queue, so a second show builds a
        // fresh service from the next recorded start.
        controller = Robolectric.buildService(FloatingOverlayService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        return controller.get();
    }

    private static void touch(FloatingOverlayService service, int action, float x, float y) {
        // Down time and event time are both now and the meta state is 0; the event goes straight
        // to the view's dispatchTouchEvent, bypassing any window touch handling.
        service.overlayView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    // Records the texts drawn and the colour of the pill.
    private static final class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        int pillColor;

        RecordingCanvas() {
            // Draw calls that are not overridden still go to this 200 by 100 bitmap and are not
            // recorded.
            super(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            // Only the RGB part is kept, so the paint's alpha does not matter: 0x80B71C1C records
            // 0xB71C1C. A canvas on which no rounded rectangle is drawn keeps 0.
            pillColor = paint.getColor() & 0xFFFFFF;
        }
    }

    private static RecordingCanvas draw(FloatingOverlayService service) {
        RecordingCanvas canvas = new RecordingCanvas();
        service.overlayView.onDraw(canvas);
        return canvas;
    }

    @Test
    public void showOverlayAddsThePillAndUpdateOverlayDrawsTheTimer() {
        FloatingOverlayService service = show(true);
        assertTrue(views().contains(service.overlayView));
        // A new pill starts at the right edge: x is the screen width less the pill's width.
        assertEquals(service.screenWidth - service.layoutParams.width, service.layoutParams.x);
        assertEquals(true, call("updateOverlay", Map.of("seconds", 3725, "warning", true)));
        RecordingCanvas warning = draw(service);
        // 3725 seconds is 1 h, 2 min and 5 s, drawn as 1:02:05; the label is drawn before the
        // time, and the list comparison checks that order.
        assertEquals(List.of("Home", "1:02:05"), warning.texts);
        assertEquals(0xB71C1C, warning.pillColor);
        assertEquals(true, call("updateOverlay", Map.of("seconds", 125, "warning", false)));
        RecordingCanvas calm = draw(service);
        // Without hours, 125 seconds is drawn as 2:05, with the minutes unpadded.
        assertEquals(List.of("Home", "2:05"), calm.texts);
        // 0 means either that no rounded rectangle was drawn or that one was drawn in black.
        assertEquals(0, calm.pillColor);
        // A non-compact pill draws only the label, with no timer.
        assertEquals(List.of("Home"), draw(show(false)).texts);
    }

    @Test
    public void dragPastTenPixelsMovesTheWindowAndReleaseSnapsToTheNearerEdge() {
        FloatingOverlayService service = show(false);
        WindowManager.LayoutParams params = service.layoutParams;
        int startX = params.x;
        touch(service, MotionEvent.ACTION_DOWN, 300, 300);
        // A move of 8 pixels on each axis leaves the window where it was.
        touch(service, MotionEvent.ACTION_MOVE, 308, 308);
        assertEquals(startX, params.x);
        // Offsets are measured from the down point, not from the 8-pixel move: x moves by 100 -
        // 300 = -200, and y ends at 40, the 340 - 300 drop.
        touch(service, MotionEvent.ACTION_MOVE, 100, 340);
        assertEquals(startX - 200, params.x);
        assertEquals(40, params.y);
        touch(service, MotionEvent.ACTION_UP, 100, 340);
        // Advancing the main looper by a second lets the work that follows the release finish; the
        // window ended nearer the left edge, so it snaps to x 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, params.x);
        // A release after a drag opens nothing.
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void tapOpensMainActivity() {
        FloatingOverlayService service = show(true);
        touch(service, MotionEvent.ACTION_DOWN, 20, 20);
        // A 2-pixel move between down and up still counts as a tap.
        touch(service, MotionEvent.ACTION_UP, 22, 22);
        Intent opened = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void hideOverlayStopsTheServiceWhichRemovesThePill() {
        View pill = show(true).overlayView;
        // hideOverlay only asks for the stop; Robolectric records it without running it, so
        // destroy is called by hand to run onDestroy, which removes the pill.
        assertEquals(true, call("hideOverlay", Map.of()));
        assertEquals(FloatingOverlayService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFalse(views().contains(pill));
        // With the service gone, updateOverlay replies false.
        assertEquals(false, call("updateOverlay", Map.of("seconds", 1, "warning", false)));
    }
}
