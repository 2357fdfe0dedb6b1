package app.ui2

import android.animation.Animator
import android.view.View

// Hides the view on animation end or cancel
internal class HideOnAnimationEndListener2(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    /**
     * Cancel hides too, so an interrupted animation never leaves the view showing. Android also
     * calls end after cancel, which sets GONE again.
     */
    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.GONE
    }
}
