/*
 * Builds one AnimState and an AnimHost around that same instance, so what the host writes reaches
 * the drawn state.
 */
package view.anim

import android.content.Context
import android.util.AttributeSet

/** Holds the smiley's drawing state and the host that animates it. */
class SmileyController(context: Context, attrs: AttributeSet?) {
    @JvmField val state = AnimState(context)
    @JvmField val animHost = AnimHost(state)
}
