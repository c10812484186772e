/*
 * Mirrors each animated float into the host's eyeY and its state's eyeY, then invokes the
 * callback.
 */
package view.anim

import android.animation.ValueAnimator

class AnimatedValueUpdater(val host: AnimHost, val callback: () -> Unit) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        host.eyeY = animator.animatedValue as Float
        host.state.eyeY = host.eyeY
        callback.invoke()
    }
}
