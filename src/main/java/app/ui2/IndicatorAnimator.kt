/*
 * Animates a row of indicator dots so that each dot before the selected index widens and every
 * other dot narrows.
 */
package app.ui2

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import uiutils.AnimationEndListener
import uiutils.DensityUtil
import uiutils.WidthUpdateListener

class IndicatorAnimator(
    private val owner: LineupPredictorBinder,
    private val layout: LinearLayout
) : Function1<Int?, Unit> {

    /**
     * A child is animated only when its width exactly equals the size it is leaving. Dots already
     * at their target size, caught mid-animation or not yet laid out with width 0 are skipped.
     * Example: index 2 with widths 7dp, 7dp, 12dp makes children 0 and 1 grow to 12dp and child 2
     * shrink to 7dp.
     */
    override fun invoke(index: Int?) {
        // A null index throws here.
        val currentIndex = index!!
        val container: ViewGroup = layout
        val smallSize = DensityUtil.dpToPx(7.0f).toInt()
        val largeSize = DensityUtil.dpToPx(12.0f).toInt()
        val count = container.getChildCount()

        var childIndex = 0
        while (childIndex < count) {
            val item = container.getChildAt(childIndex)
            val currentWidth = item.getWidth()
            val startWidth: Int
            val endWidth: Int
            if (childIndex < currentIndex) {
                if (currentWidth != smallSize) {
                    childIndex++
                    continue
                }
                startWidth = smallSize
                endWidth = largeSize
            } else {
                if (currentWidth != largeSize) {
                    childIndex++
                    continue
                }
                startWidth = largeSize
                endWidth = smallSize
            }

            // Each changing dot gets its own 200 ms animator, started at once, so all the dots
            // move in parallel.
            val animator = ValueAnimator.ofInt(startWidth, endWidth).setDuration(200L)
            animator.addUpdateListener(WidthUpdateListener(item))

            val animatorSet = AnimatorSet()
            animatorSet.setInterpolator(AccelerateDecelerateInterpolator())
            animatorSet.play(animator)
            animatorSet.addListener(AnimationEndListener())
            animatorSet.start()

            childIndex++
        }
    }
}
