package app.ui2

import android.animation.Animator

// No-op animator listener
internal class NoOpAnimatorListener2 : Animator.AnimatorListener {

    /**
     * Every callback is empty, so this fits where a listener is required but no reaction is
     * wanted.
     */
    override fun onAnimationStart(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationCancel(animation: Animator) {
        // Do nothing
    }
}
