/*
 * Slides the floating overlay sideways by copying each animated Int into params.x and reapplying
 * the layout.
 */
package app.overlay

import android.animation.ValueAnimator
import android.view.WindowManager

import com.symflo.playtab.FloatingOverlayService

class OverlayPositionListener(
    val params: WindowManager.LayoutParams,
    val service: FloatingOverlayService,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            // A non-Int animated value throws, and the catch swallows it.
            params.x = animation.animatedValue as Int
            service.windowManager?.updateViewLayout(service.overlayView, params)
        } catch (e: Exception) {
            // Update failures are ignored
        }
    }
}
