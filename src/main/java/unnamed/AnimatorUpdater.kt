package unnamed

import android.animation.ValueAnimator
import view.anim.AnimHost

class AnimatorUpdater(val mode: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Mode 0 moves the left eye and mode 1 the right eye, on the host and on the drawn state.
        when (mode) {
            // animatedValue is a Float: AnimHost.createAnimator uses ValueAnimator.ofFloat.
            0 -> {
                val host = target as AnimHost
                host.leftEyeX = animator.animatedValue as Float
                host.state.leftEyeX = host.leftEyeX
            }
            1 -> {
                val host = target as AnimHost
                host.rightEyeX = animator.animatedValue as Float
                host.state.rightEyeX = host.rightEyeX
            }
            else -> throw NullPointerException()
        }
    }
}
