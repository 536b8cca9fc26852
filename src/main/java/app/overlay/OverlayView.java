/*
 * Draws the floating overlay as a rounded pill with a house icon and a "Home" label. In compact
 * mode, the icon and label sit in the left 38% of the width, a thin divider follows, and a time
 * text built from `service.timerSeconds` fills the rest. Otherwise the icon is centered alone. The
 * paints are built once in the constructor, while every `onDraw` reads `service.compact`,
 * `timerWarning` and `timerSeconds` afresh, so changes show only after the view is redrawn.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.symflo.playtab.FloatingOverlayService;

/**
 * Pill-shaped overlay button drawn entirely in onDraw. The red accent replaces the dark fill
 * whenever service.timerWarning is set.
 */
public final class OverlayView extends View {
    public final FloatingOverlayService service;
    public final int width;
    public final int height;
    public final float density;
    public final Paint backgroundPaint;
    public final Paint accentPaint;
    public final Paint iconPaint;
    public final Paint timerPaint;
    public final Paint labelPaint;
    public final Paint strokePaint;

    public OverlayView(FloatingOverlayService service, FloatingOverlayService context, int width, int height, float density) {
        // The `context` argument goes to View. The `service` field supplies the state read while
        // drawing.
        super(context);
        this.service = service;
        this.width = width;
        this.height = height;
        this.density = density;

        // Text and stroke sizes scale by density so they keep the same physical size across screens.
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(Color.BLACK);
        // Alpha 216 of 255 keeps the fill about 85% opaque, so what lies behind shows faintly.
        bg.setAlpha(216);
        bg.setStyle(Paint.Style.FILL);
        this.backgroundPaint = bg;

        Paint accent = new Paint(Paint.ANTI_ALIAS_FLAG);
        accent.setColor(Color.parseColor("#B71C1C"));
        // Calling `setAlpha` after `setColor` replaces the color's own alpha, giving the accent
        // the same translucency as the dark fill.
        accent.setAlpha(216);
        accent.setStyle(Paint.Style.FILL);
        this.accentPaint = accent;

        Paint icon = new Paint(Paint.ANTI_ALIAS_FLAG);
        icon.setColor(Color.WHITE);
        icon.setStyle(Paint.Style.FILL);
        icon.setAlpha(230);
        this.iconPaint = icon;

        Paint timer = new Paint(Paint.ANTI_ALIAS_FLAG);
        timer.setColor(Color.WHITE);
        timer.setTextSize(density * 16.0f);
        timer.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        timer.setTextAlign(Paint.Align.CENTER);
        timer.setAlpha(240);
        this.timerPaint = timer;

        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setColor(Color.WHITE);
        label.setTextSize(density * 10.0f);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextAlign(Paint.Align.CENTER);
        label.setAlpha(180);
        this.labelPaint = label;

        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setColor(Color.WHITE);
        stroke.setAlpha(60);
        stroke.setStrokeWidth(density * 1.0f);
        // The divider drawn with this paint is 1 dp wide. The style stays at its default, and
        // `drawLine` strokes a line at this width regardless.
        this.strokePaint = stroke;
    }

    /**
     * Draws a house centered on cx, cy, where s is half the body's outer width. The roof triangle
     * runs from 0.85s above center to 0.05s above it. The body runs from 0.15s above center to
     * 0.85s below, so the two overlap without a gap. A door 0.4s wide and 0.55s tall sits at the
     * bottom.
     */
    public final void drawHomeIcon(Canvas canvas, float cx, float cy, float s) {
        Path roof = new Path();
        roof.moveTo(cx, cy - 0.85f * s);
        roof.lineTo(cx - s, cy - 0.05f * s);
        roof.lineTo(cx + s, cy - 0.05f * s);
        roof.close();
        canvas.drawPath(roof, this.iconPaint);
        float doorBottom = cy + 0.85f * s;
        canvas.drawRect(cx - 0.7f * s, cy - 0.15f * s, cx + 0.7f * s, doorBottom, this.iconPaint);
        Paint door = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The door repeats the fill color chosen in `onDraw`, so it reads as an opening cut into
        // the white body.
        door.setColor(this.service.timerWarning ? Color.parseColor("#B71C1C") : Color.BLACK);
        door.setAlpha(216);
        float doorHalfW = 0.4f * s / 2;
        canvas.drawRect(cx - doorHalfW, doorBottom - 0.55f * s, cx + doorHalfW, doorBottom, door);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height turns both short ends into semicircles, which gives the pill
        // shape.
        float cornerRadius = this.height / 2.0f;
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, this.width, this.height), cornerRadius, cornerRadius, this.service.timerWarning ? this.accentPaint : this.backgroundPaint);

        if (this.service.compact) {
            // Example with width 200 and height 100: the icon area is 76 wide, the icon centers at
            // x 38 with size 22, and the divider sits at x 76. The timer then centers at x 138.
            float iconAreaWidth = this.width * 0.38f;
            float iconCx = iconAreaWidth / 2.0f;
            float iconCy = this.height / 2.0f;
            float iconSize = this.height * 0.22f;

            // The icon is raised 2 dp so the label fits beneath it. The label's baseline sits 6 dp
            // below the icon's bottom edge, at center plus size.
            drawHomeIcon(canvas, iconCx, iconCy - 2 * this.density, iconSize);
            canvas.drawText("Home", iconCx, (6 * this.density) + (iconCy + iconSize), this.labelPaint);

            // The divider spans the middle 60% of the height, from 20% to 80%.
            canvas.drawLine(iconAreaWidth, this.height * 0.20f, iconAreaWidth, this.height * 0.80f, this.strokePaint);

            float timerX = iconAreaWidth + (this.width - iconAreaWidth) / 2.0f;
            // `drawText` places the baseline rather than the text's middle, so adding a third of
            // the text size to the center roughly centers the digits vertically.
            float timerY = (this.height / 2.0f) + (this.timerPaint.getTextSize() / 3.0f);

            // timerSeconds is read as seconds. 3725 shows as 1:02:05, while 125 drops the hour and
            // shows 2:05.
            int totalSeconds = this.service.timerSeconds;

            int hours = totalSeconds / 3600;
            int minutes = (totalSeconds % 3600) / 60;
            int seconds = totalSeconds % 60;

            // Minutes are unpadded when there is no hour, so 65 shows as 1:05 and 0 shows as 0:00.
            String timeText = hours > 0
                    ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                    : String.format("%d:%02d", minutes, seconds);

            canvas.drawText(timeText, timerX, timerY, this.timerPaint);
        } else {
            float cx = this.width / 2.0f;
            float cy = this.height / 2.0f;
            float size = this.height * 0.22f;

            drawHomeIcon(canvas, cx, cy - 2 * this.density, size);
            canvas.drawText("Home", cx, (6 * this.density) + (cy + size), this.labelPaint);
        }
    }
}
