package uiutils

import android.animation.ValueAnimator
import android.view.View

/**
 * Sets the view's width to each value of an Int animation (pixels) and lays it out again.
 */
class WidthUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams
        params.width = animation.animatedValue as Int
        view.layoutParams = params
    }
}
