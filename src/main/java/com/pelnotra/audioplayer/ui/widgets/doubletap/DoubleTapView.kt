/*
 * A full-size view that hands every touch to a GestureDetector and sorts its taps into plain
 * clicks and left or right double taps, which it reports through onDoubleTap.
 */
package com.pelnotra.audioplayer.ui.widgets.doubletap

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A transparent layer over the cover that reports double taps, telling a tap on the right half
 * (forward) from one on the left half (rewind). Single taps go on as clicks.
 */
class DoubleTapView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var onDoubleTap: ((forward: Boolean) -> Unit)? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true for the down event keeps the rest of the gesture coming to the detector.
        override fun onDown(e: MotionEvent) = true

        // This fires only once no second tap follows, so a double tap never also clicks.
        override fun onSingleTapConfirmed(e: MotionEvent) = performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // On a 400 px wide view, a tap at x 250 reports true and one at exactly 200 reports
            // false.
            onDoubleTap?.invoke(e.x > width / 2f)
            return true
        }
    })

    /**
     * Clicks come from the detector's single-tap callback rather than from this method, hence the
     * suppressed lint check.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = detector.onTouchEvent(event)
}
