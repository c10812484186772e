/*
 * Top-level helpers, reached from Java as Extensions, for theme colours, fragment swaps, the soft
 * keyboard, binding inflation, one-shot LiveData reads and dp to pixel conversion; none of them
 * keeps state.
 */
@file:JvmName("Extensions")

package app.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.math.roundToInt

/** The colour the theme gives [attr], whether it is a plain colour or a colour resource. */
fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // Colour attributes carry the ARGB value in data; anything else is taken as a colour resource
    // named by resourceId.
    return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data
    else ContextCompat.getColor(this, value.resourceId)
}

/**
 * Replaces the container's fragment; with addToBackStack the tag names the back stack entry, so
 * Back brings the previous fragment again.
 */
@JvmOverloads
fun FragmentActivity.goToFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String,
    addToBackStack: Boolean = false,
    args: Bundle? = null
) {
    if (args != null) fragment.arguments = args
    val transaction = supportFragmentManager.beginTransaction().replace(containerId, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(tag)
    transaction.commit()
}

fun Context?.hideKeyboard() {
    val activity = this as? Activity ?: return
    val input = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With no focused view, the decor view's token still lets the keyboard close.
    input.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
}

fun <T : ViewDataBinding> LayoutInflater.inflateBinding(
    @LayoutRes layout: Int,
    container: ViewGroup?,
    attach: Boolean = false
): T = DataBindingUtil.inflate(this, layout, container, attach)

/** Hands [block] the next value (the current one, if set) and then stops observing. */
fun <T> LiveData<T>.observeOnce(block: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before block runs, so a value that block itself posts is not
            // delivered back to it.
            removeObserver(this)
            block(value)
        }
    })
}

/**
 * Uses the system display metrics, not a Context's: at density 2.0, 8 dp gives 16 px.
 */
fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

/**
 * Rounds to nearest: at density 1.5, 3 dp is 4.5 px, which gives 5.
 */
fun dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat()).roundToInt()
