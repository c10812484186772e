/*
 * Rect setup for drawing, converting a dp margin to pixels.
 */
package app.helpers

import android.graphics.RectF
import app.extensions.dpToPx

object RectHelpers {
    /** Sets [rect] to [left], [top], [right], with its bottom [bottomDp] dp above [height]. */
    @JvmStatic
    fun setRect(bottomDp: Float, height: Float, rect: RectF, left: Float, top: Float, right: Float) {
        // At density 2.0, height 100 and 8 dp give a bottom of 84.
        rect.set(left, top, right, height - dpToPx(bottomDp))
    }
}
