// Stand-in for the AudioWave library's AudioWaveView (not served by any registry): draws downsampled samples as bars.
package rm.com.audiowave

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.view.doOnLayout
import app.wave.samples.EmptyAction
import app.wave.samples.EmptyFloatBoolAction
import app.wave.samples.WaveDataLoader
import kotlin.math.abs

class AudioWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var onStartTracking: (Float) -> Unit = {}
    var onStopTracking: (Float) -> Unit = {}
    var onProgressChanged: (Float, Boolean) -> Unit = EmptyFloatBoolAction.INSTANCE

    private val density = resources.displayMetrics.density
    var chunkWidth = 2 * density
    var chunkSpacing = 1 * density
    var chunkRadius = 1 * density
    var minChunkHeight = 2 * density
    // 0 lets the bars use the whole height of the view.
    var chunkHeight = 0f
    var waveColor = Color.WHITE
    var touchable = true

    @JvmField
    var animateExpansion = true
    private var expansion = 1f
    @JvmField
    val expansionAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 400
        interpolator = OvershootInterpolator()
        addUpdateListener {
            expansion = it.animatedValue as Float
            invalidate()
        }
    }

    private var tracking = false

    /** Played share of the wave in percent (0..100), as the library counts it. */
    var progress = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            onProgressChanged(field, tracking)
            invalidate()
        }

    var scaledData: ByteArray = ByteArray(0)
        set(value) {
            field = value
            invalidate()
        }

    val chunksCount: Int
        get() = (width / (chunkWidth + chunkSpacing)).toInt()

    @JvmOverloads
    fun setRawData(raw: ByteArray, onReady: () -> Unit = EmptyAction.INSTANCE) {
        // The chunk count follows the width, so downsampling waits for the first layout.
        doOnLayout { post(WaveDataLoader(this, raw, onReady)) }
    }

    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val restPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val chunkRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxHeight = if (chunkHeight > 0f) minOf(chunkHeight, height.toFloat()) else height.toFloat()
        val playedUntil = width * progress / 100f
        val centerY = height / 2f
        playedPaint.color = waveColor
        restPaint.color = waveColor
        restPaint.alpha = Color.alpha(waveColor) / 3
        scaledData.forEachIndexed { i, sample ->
            val left = i * (chunkWidth + chunkSpacing)
            // Short inputs are copied raw by the downsampler, so their samples may still be negative.
            val level = minOf(abs(sample.toInt()), 127) / 127f
            val half = maxOf(minChunkHeight, maxHeight * level * expansion) / 2f
            chunkRect.set(left, centerY - half, left + chunkWidth, centerY + half)
            canvas.drawRoundRect(chunkRect, chunkRadius, chunkRadius, if (left < playedUntil) playedPaint else restPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchable || !isEnabled || width == 0) return false
        val touched = event.x / width * 100f
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                tracking = true
                onStartTracking(touched.coerceIn(0f, 100f))
                progress = touched
            }
            MotionEvent.ACTION_MOVE -> progress = touched
            MotionEvent.ACTION_UP -> {
                progress = touched
                tracking = false
                onStopTracking(progress)
                performClick()
            }
            MotionEvent.ACTION_CANCEL -> {
                tracking = false
                onStopTracking(progress)
            }
            else -> return false
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
