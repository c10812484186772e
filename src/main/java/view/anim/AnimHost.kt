/*
 * Keeps a working copy of the eye positions beside the shared AnimState. It makes the float
 * animators whose updates write into both copies, and it snaps both to a Frame.
 */
package view.anim

import android.animation.ValueAnimator

/** Drives the eye animation; its eye fields are where the eyes rest or currently are. */
class AnimHost(@JvmField val state: AnimState) {
    @JvmField var leftEyeX = 0f
    @JvmField var rightEyeX = 0f
    @JvmField var eyeY = 0f

    /**
     * EyeXUpdater casts every animated value to Float, which ofFloat provides.
     */
    fun createAnimator(from: Float, to: Float): ValueAnimator = ValueAnimator.ofFloat(from, to)

    /** Takes the frame's eye positions, or the drawn state's when there is no frame. */
    fun applyFrame(frame: AnimState.Frame?) {
        // A null frame resets the host's copy to the values the state holds.
        leftEyeX = frame?.leftEyeX ?: state.leftEyeX
        rightEyeX = frame?.rightEyeX ?: state.rightEyeX
        eyeY = frame?.eyeY ?: state.eyeY
    }
}
