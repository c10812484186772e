/*
 * Holds the smiley's paint, colours, geometry rectangles and eye positions as public fields, with
 * sizes in pixels taken from the display density. eyesFor turns a face into eye coordinates
 * measured from centerX and height, so those must be set before it is called.
 */
package view.anim

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/** Everything SmileyRatingView draws from; onMeasure fills in the geometry. */
class AnimState(context: Context) {
    /**
     * Every dp size below is multiplied by this, so drawings scale with the screen.
     */
    private val density = context.resources.displayMetrics.density

    // onDraw sets colour and style on every step but never the stroke, so the mouth's stroke is set once here.
    @JvmField val paint = Paint().apply {
        strokeWidth = 8 * density
        strokeCap = Paint.Cap.ROUND
    }
    @JvmField var faceColor = Color.parseColor("#FFCA28")
    @JvmField var eyeColor = Color.parseColor("#4E342E")
    @JvmField var mouthColor = Color.parseColor("#4E342E")
    @JvmField var tongueColor = Color.parseColor("#EF5350")

    @JvmField val faceRect = RectF()
    @JvmField val sadMouthRect = RectF()
    @JvmField val neutralMouthRect = RectF()
    @JvmField val slightSmileRect = RectF()
    @JvmField val smileRect = RectF()
    @JvmField val openMouthRect = RectF()
    @JvmField val tongueRect = RectF()

    @JvmField var leftEyeX = 0f
    @JvmField var rightEyeX = 0f
    @JvmField var eyeY = 0f
    @JvmField var eyeRadius = 14 * density

    // Until the user rates, the face is neutral.
    @JvmField var rating = 1
    @JvmField var width = 0
    @JvmField var height = 0f
    @JvmField var centerX = 0f
    @JvmField var faceOverflow = 0

    /** Eye positions for a face: above the mouths, wider apart and higher the happier it is. */
    fun eyesFor(expression: SmileyState): Frame {
        val step = when (expression) {
            SmileyState.Sad -> 0
            SmileyState.Neutral -> 1
            SmileyState.SlightSmile -> 2
            SmileyState.Smile -> 3
            SmileyState.Laugh -> 4
        }
        // With density 2 and Smile (step 3), spread is 80 dp, which is 160 px on each side of
        // centerX. The eyes then sit 255 dp, or 510 px, above the bottom; Sad gives 65 dp and 225
        // dp.
        val spread = (65 + 5 * step) * density
        return Frame(centerX - spread, centerX + spread, height - (225 + 10 * step) * density)
    }

    /**
     * Its fields are read-only, so a frame passed to AnimHost.applyFrame keeps the values it was
     * built with.
     */
    class Frame(@JvmField val leftEyeX: Float, @JvmField val rightEyeX: Float, @JvmField val eyeY: Float)
}
