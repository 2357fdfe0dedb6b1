/*
 * Animator listener that ignores all four animation callbacks, so it can be passed wherever a
 * listener is required without any side effect.
 */
package app.ui2

import android.animation.Animator

class NoOpAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        // No-op
    }

    override fun onAnimationEnd(animation: Animator) {
        // No-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No-op
    }

    override fun onAnimationStart(animation: Animator) {
        // No-op
    }
}
