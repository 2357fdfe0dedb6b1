/*
 * Builds a toggle button whose tap flips selected_, restyles the views and then reports the new
 * state to onButtonListener. The selected look makes the white title opaque and the normal title
 * transparent, and grows the slide view and tick container. The unselected look reverses the
 * titles and collapses both views to 1 px. setIsChecked applies a state without calling the
 * listener, so only taps are reported.
 */
package com.garlavo.awestbrom_lib.wba_widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import display.DensityUtil

class Wba_notification_button : LinearLayout {
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    var lv_title: LabelView? = null
    var lv_title_white: LabelView? = null
    var iw_icon: ImageView? = null
    var title_label: String ? = null
    var color_tintIcon: Int ? = null
    /**
     * The current toggle state; the click handler reads it to decide which way to flip.
     */
    var selected_: Boolean = false
    var v_slide: View? = null
    var container_tick: View? = null
    /**
     * Filled from the notification_button_height dimension in initViews; the slide view takes this
     * height when selected.
     */
    var notification_button_height: Int = 0
    /**
     * Height of the tick container when selected; unselected it is 1 px.
     */
    var container_tick_height: Int = DensityUtil.dpToPx(30f).toInt()
    var onButtonListener: OnButtonListener? = null
    private val animationDuration = 300L

    interface OnButtonListener {
        fun onSelectionChanged(selected: Boolean)
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }


    fun initViews (context: Context) {
        //inflate
        val view = inflate(context,
            R.layout.layout_wbanotification_button, null)
        //initialize views
        notification_button_height = resources.getDimension(R.dimen.notification_button_height).toInt()
        // Every icon set through setIcon is tinted white.
        color_tintIcon = ContextCompat.getColor(context,
            R.color.white  )
        lv_title = view.findViewById(R.id.lv_title)
        lv_title_white = view.findViewById(R.id.lv_title_white)
        iw_icon = view.findViewById(R.id.iw_icon)
        container_tick = view.findViewById(R.id.container_tick)
        v_slide = view.findViewById(R.id.v_slide)

        //prepare listeners
        view.setOnClickListener {
            if (this.selected_) {
                setIsChecked(false)
                if (this.onButtonListener != null) {
                    onButtonListener?.onSelectionChanged(false)
                }
            } else {
                setIsChecked(true)
                if (this.onButtonListener != null) {
                    onButtonListener?.onSelectionChanged(true)
                }
            }
        }

        //add view to layout
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The same text goes to both title labels, so the switch between them through alpha shows no
     * change in wording.
     */
    fun setTitleLabel(title_label: String) {
        lv_title?.run {
            setText(title_label)
        }
        lv_title_white?.run {
            setText(title_label)
        }
    }

    fun setIcon(iconResId: Int) {
        // Relies on color_tintIcon having been set in initViews, which every constructor calls.
        iw_icon?.let { DensityUtil.setTintedImage(it, iconResId, color_tintIcon!!) }
    }
    /**
     * Sets state and restyles without notifying onButtonListener, so callers can restore a saved
     * state quietly.
     */
    fun setIsChecked(select: Boolean) {
        selected_ = select
        if(select) {
            setViewsAsSelected()
        } else {
            setViewsAsUnSelected()
        }
    }
    /**
     * Heights are changed in place on the existing LayoutParams, and a layout is then requested for
     * each resized view.
     */
    fun setViewsAsUnSelected() {
        lv_title?.setAlpha(1f)
        lv_title_white?.setAlpha(0f)
        // The slide view and tick container collapse to 1 px rather than 0.
        v_slide?.layoutParams!!.height = 1
        container_tick?.layoutParams!!.height = 1
        v_slide?.requestLayout()
        container_tick?.requestLayout()
    }
    /**
     * The opposite of the unselected state: the white title is shown, the slide view takes the
     * dimension height and the tick container grows to 30 dp.
     */
    fun setViewsAsSelected() {
        lv_title?.setAlpha(0f)
        lv_title_white?.setAlpha(1f)
        v_slide?.layoutParams!!.height = notification_button_height
        container_tick?.layoutParams!!.height = container_tick_height
        v_slide?.requestLayout()
        container_tick?.requestLayout()
    }

}
