@file:JvmName("SnackbarUtils")

package app.extensions

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.pelnotra.music.ajaudioplayer.R

/**
 * Shows [text] in a snackbar coloured by the kind [TAG] ends with: SUCCESS, ERROR or WARN.
 * [duration] is a Snackbar length. [p3] is kept for the callers' argument order; nothing reads it.
 * With both [actionLabel] and [onAction], the snackbar offers that action.
 */
@JvmOverloads
fun View.showSnackbar(
    TAG: String,
    text: String,
    duration: Int,
    p3: Int = 0,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null
) {
    val snackbar = Snackbar.make(this, text, duration)
    val color = when {
        TAG.endsWith("SUCCESS") -> R.color.snackbar_success
        TAG.endsWith("ERROR") -> R.color.snackbar_error
        else -> R.color.snackbar_warn
    }
    snackbar.view.setBackgroundColor(ContextCompat.getColor(context, color))
    snackbar.setTextColor(Color.WHITE)
    if (actionLabel != null && onAction != null) {
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setAction(actionLabel) { onAction() }
    }
    snackbar.show()
}
