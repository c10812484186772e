/*
 * An animator listener, built for one eye by its mode, that copies each animated x into AnimHost
 * and into that host's AnimState. The next draw then shows the eye where the animation has placed
 * it.
 */
package view.anim

import android.animation.ValueAnimator

class EyeXUpdater(val mode: Int, val host: AnimHost) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Mode 0 moves the left eye and mode 1 the right eye, on the host and on the drawn state.
        when (mode) {
            // animatedValue is a Float: AnimHost.createAnimator uses ValueAnimator.ofFloat.
            0 -> {
                host.leftEyeX = animator.animatedValue as Float
                host.state.leftEyeX = host.leftEyeX
            }
            1 -> {
                host.rightEyeX = animator.animatedValue as Float
                host.state.rightEyeX = host.rightEyeX
            }
            else -> throw NullPointerException()
        }
    }
}
