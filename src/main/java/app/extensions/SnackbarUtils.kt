/*
 * Builds a Snackbar whose visible text comes from an inflated message layout, tinted by the tag's
 * suffix, with an optional white action. The Snackbar's own text is left empty.
 */
@file:JvmName("SnackbarUtils")

package app.extensions

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.MessageDialogBinding
import com.google.android.material.snackbar.Snackbar
import com.pelnotra.music.ajaudioplayer.R

/**
 * Shows [text] in a snackbar (view_snackbar_simple) coloured by the kind [TAG] ends with: SUCCESS,
 * ERROR or WARN.
 * [duration] is a Snackbar length.
 * With both [actionLabel] and [onAction], the snackbar offers that action.
 */
@JvmOverloads
fun View.showSnackbar(
    TAG: String,
    text: String,
    duration: Int,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null
) {
    val snackbar = Snackbar.make(this, "", duration)
    // Only the tag's ending counts: "LOAD_ERROR" picks the error colour, and a tag ending in
    // neither SUCCESS nor ERROR gets the warning colour.
    val color = when {
        TAG.endsWith("SUCCESS") -> R.color.snackbar_success
        TAG.endsWith("ERROR") -> R.color.snackbar_error
        else -> R.color.snackbar_warn
    }
    // The text shows in view_snackbar_simple, laid under the snackbar's own row, which keeps the action.
    val layout = snackbar.view as ViewGroup
    val message = DataBindingUtil.inflate<MessageDialogBinding>(LayoutInflater.from(context), R.layout.view_snackbar_simple, layout, false)
    message.rootLayout.setBackgroundColor(ContextCompat.getColor(context, color))
    message.messageText.text = text
    // The layout's title only gets its colour here; the message is the only text filled in.
    message.titleText.setTextColor(Color.WHITE)
    message.messageText.setTextColor(Color.WHITE)
    message.executePendingBindings()
    // A label without a handler, or a handler without a label, shows no action.
    if (actionLabel != null && onAction != null) {
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setAction(actionLabel) { onAction() }
    }
    // Added last: Snackbar looks for its own row as the first child.
    layout.setPadding(0, 0, 0, 0)
    layout.addView(message.root, 0)
    snackbar.show()
}
