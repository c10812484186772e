package app.util

import android.content.ContentUris
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.extensions.getColorFromAttr
import com.pelnotra.music.ajaudioplayer.R
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import java.util.Locale
import kotlin.math.abs

object TrackUtils {

    /** The screen size in pixels, recorded by the activity that was created last. */
    @JvmField var screenHeight = 0
    @JvmField var screenWidth = 0

    @JvmStatic
    fun getSongUri(id: Long): Uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)

    @JvmStatic
    fun getAccentColor(context: Context): Int = context.getColorFromAttr(R.attr.colorAccent)

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun hasNavBar(resources: Resources): Boolean {
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && resources.getBoolean(id)
    }

    /** [millis] as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val seconds = millis / 1000
        return if (seconds >= 3600) String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        else String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }

    /** The cover transformer stored under [name] in the settings; unknown names get the normal one. */
    @JvmStatic
    fun transformer(name: String): DiscreteScrollItemTransformer = when (name) {
        "depth_page_transformer" -> DepthPageTransformer
        "cube_transformer" -> CubeTransformer
        else -> NormalTransformer
    }

    // Each transformer sets every property the others touch, so switching between them leaves
    // nothing behind. Positions run from -1 (one item left) to 1 (one item right).
    private object NormalTransformer : DiscreteScrollItemTransformer {
        override fun transformItem(item: View, position: Float) = item.transform(1f, 1f, 0f, item.width / 2f)
    }

    /** Items leaving to the left stay; items coming from the right fade in and grow. */
    private object DepthPageTransformer : DiscreteScrollItemTransformer {
        override fun transformItem(item: View, position: Float) {
            val p = position.coerceIn(0f, 1f)
            item.transform(1f - p, 0.75f + 0.25f * (1f - p), 0f, item.width / 2f)
        }
    }

    /** Items turn around the edge they share with the centre item, like the faces of a cube. */
    private object CubeTransformer : DiscreteScrollItemTransformer {
        override fun transformItem(item: View, position: Float) {
            val p = position.coerceIn(-1f, 1f)
            item.transform(1f - 0.3f * abs(p), 1f, 90f * p, if (p < 0) item.width.toFloat() else 0f)
        }
    }

    private fun View.transform(alpha: Float, scale: Float, rotationY: Float, pivotX: Float) {
        this.alpha = alpha
        scaleX = scale
        scaleY = scale
        this.pivotX = pivotX
        pivotY = height / 2f
        this.rotationY = rotationY
    }
}
