/*
 * Shows one poll choice: a title, an icon, a progress bar for the vote share, percentage and count
 * labels, and the choice id. initView inflates the layout, sets progress to zero and hides the
 * count label. The setters then update single views.
 */
package com.garlavo.awestbrom_lib.wba_widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.ContentLoadingProgressBar
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class WbaPollCardElement : LinearLayout {

    var lv_title: LabelView? = null
    var iw_icon: ImageView? = null
    var contentLoadingProgressBar: ContentLoadingProgressBar? = null
    var lv_vote_percentage: LabelView? = null
    var lv_vote_count: LabelView? = null
    var choice_id: Long? = null

    constructor(context: Context) : super(context) {
        initView(context)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)

    }

    /**
     * Takes a non-null id, while assigning the property directly also accepts null.
     */
    fun setChoice_id(choice_id: Long) {
        this.choice_id = choice_id
    }

    fun initView(context: Context) {
        val rootView: View = View.inflate(context, R.layout.layout_wba_poll_choice_element, null)

        lv_title = rootView.findViewById(R.id.lv_title)
        iw_icon = rootView.findViewById(R.id.iw_icon)
        contentLoadingProgressBar = rootView.findViewById(R.id.progress_bar)
        lv_vote_percentage = rootView.findViewById(R.id.lv_vote_percentage)
        lv_vote_count = rootView.findViewById(R.id.lv_vote_count)

        // The non-null assertion means construction throws if the inflated layout has no
        // progress_bar.
        contentLoadingProgressBar!!.setProgress(0)
        // setVoteCount only changes the text, so the count stays hidden until a caller makes it
        // visible.
        lv_vote_count?.visibility = GONE

        addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Also reveals the percentage label. When animated, the bar always runs from 0 to the target
     * over 500 ms, whatever it showed before.
     */
    fun setProgress(progress: Int, animate: Boolean) {
        lv_vote_percentage?.visibility = VISIBLE
        if (animate) {
            val animation = ObjectAnimator.ofInt(contentLoadingProgressBar, "progress", 0, progress)
            animation.duration = 500
            animation.start()
        } else {
            contentLoadingProgressBar?.setProgress(progress)

        }
    }

    fun setIconVisible(isVisible: Boolean) {
        iw_icon?.visibility = if (isVisible) VISIBLE else GONE

    }

    /**
     * Toggles the same icon view as setIconVisible, so whichever is called last decides its
     * visibility.
     */
    fun setTick(isVisible: Boolean) {
        iw_icon?.visibility = if (isVisible) VISIBLE else GONE

    }

    fun setTitle(title_label: String) {
        lv_title?.setText(title_label)
    }

    fun setVoteCount(vote_count: String) {
        lv_vote_count?.setText(vote_count)

    }

    fun setVotePercentage(vote_percentage: String) {
        lv_vote_percentage?.setText(vote_percentage)
    }
}
