package app.ui2

import android.animation.Animator
import android.view.View

/**
 * A listener that is attached to an animator and sets the tied view visibility
 * to gone when the animation completes.
 */
class HideOnAnimationEnd(val view: View) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) { }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    /**
     * Cancelling also hides the view, so an interrupted fade never leaves it partly visible.
     */
    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator) { }
}
