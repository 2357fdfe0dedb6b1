/*
 * Watches the formation list's scroll and treats the item just after the first visible one as
 * selected. On each scroll state change, if the card presenter has an icon for that formation, it
 * crossfades two stacked image views to that icon and triggers selection feedback. It then stores
 * the formation string as the model's seasonId. The two images alternate: whichever is visible
 * fades out while the other takes the new icon and fades in.
 */
package app.fensatro.lineup

import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity
import feedback.SelectionFeedback
import images.ImageLoader

class FormationScrollListener(
    formations: ArrayList<String>,
    val activity: LineupPredictorActivity,
    val imageA: ImageView,
    val imageB: ImageView) : RecyclerView.OnScrollListener() {

    val formations: List<String> = formations

    /**
     * Runs on every state change, not only when scrolling stops, so one fling can repeat the
     * crossfade.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        super.onScrollStateChanged(recyclerView, newState)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

        if (firstVisiblePosition == RecyclerView.NO_POSITION) {
            return
        }

        // The selected item is one past the first visible. With four formations and first position
        // 3, there is no next item and nothing changes; with first position 1, formations[2] is
        // used.
        if (formations.size <= firstVisiblePosition + 1) {
            return
        }

        val selectedItemValue: String = formations[firstVisiblePosition + 1]
        activity.cardPresenter?.let {
            if(it.formationIcons.containsKey(selectedItemValue)) {

                val selectedFormationIconResId = it.formationIcons[selectedItemValue]!!
                val vectorDrawable = VectorDrawableCompat.create(
                    it.context.resources,
                    selectedFormationIconResId,
                    null
                )

                // Fade out the visible image and fade in the other one with the new formation icon.
                val animator: ViewPropertyAnimator = if(imageA.alpha > 0) {
                    with(imageA) {
                        animate().alpha(0.0f).setDuration(500).setInterpolator(DecelerateInterpolator())
                            .start()
                    }
                    with(imageB) {
                        ImageLoader.setImageDrawable(this, vectorDrawable)
                    }
                    with(imageB) {
                        animate().alpha(1.0f).setDuration(500).setInterpolator(AccelerateInterpolator())
                    }
                } else {
                    with(imageB) {
                        animate().alpha(0.0f).setDuration(500).setInterpolator(DecelerateInterpolator())
                            .start()
                    }
                    with(imageA) {
                        ImageLoader.setImageDrawable(this, vectorDrawable)
                    }
                    with(imageA) {
                        animate().alpha(1.0f).setDuration(500).setInterpolator(AccelerateInterpolator())
                    }
                }
                // Only the fade-in animator is started here, because the fade-out was already
                // started in its branch.
                animator.start()
                SelectionFeedback.trigger(it.context)
            }
        }

        // seasonId is updated even when no icon matches or the presenter is null.
        activity.lineupPredictorModel?.run {
            seasonId = selectedItemValue
        }
    }
}
