package unnamed

import android.animation.ValueAnimator
import view.anim.AnimHost

class AnimatorUpdater(val mode: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Mode 0 sets startValue and mode 1 sets endValue.
        when (mode) {
            // animatedValue must be an Int, for example from ValueAnimator.ofInt.
            0 -> {
                (target as AnimHost).state.startValue = animator.animatedValue as Int
            }
            1 -> {
                (target as AnimHost).state.endValue    = animator.animatedValue as Int
            }
            else -> throw NullPointerException()
        }
    }
}
