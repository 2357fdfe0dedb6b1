/*
 * Builds a score-prediction panel with home and away number pickers, both limited to 0..9, team
 * crests, venue and date labels, cancel and save buttons, and a progress container. initViews
 * inflates the layout and sets up the pickers. Callers then position the pickers, attach
 * listeners, load crests and toggle the spinner through the setters. The labels and button
 * containers are public fields that are not filled or wired here, so callers set their text and
 * click handling directly.
 */
package com.garlavo.awestbrom_lib.wba_widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.garlavo.awestbrom_lib.wba_widgets.numberPicker.NumberPickerView
import com.garlavo.efl0035.R
import images.ImageLoader
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import display.DensityUtil.dpToPx

class WbaScorePredictorView : LinearLayout {
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    var numberPicker_home: NumberPickerView? = null
    var numberPicker_away: NumberPickerView? = null
    var iw_crest_home: ImageView? = null
    var iw_crest_away: ImageView? = null
    var lv_venue: LabelView? = null
    var lv_date: LabelView? = null
    var container_button_cancel: View? = null
    var container_button_save: View? = null
    var container_progress_bar: View? = null



    fun initViews(context: Context) {
        //inflate
        val view = inflate(context, R.layout.layout_score_predictor_view, null)
        //initialize views
        container_progress_bar = view.findViewById(R.id.container_progress_bar)
        lv_date = view.findViewById(R.id.lv_date)
        lv_venue = view.findViewById(R.id.lv_venue)
        iw_crest_home = view.findViewById(R.id.iw_crest_home)
        iw_crest_away = view.findViewById(R.id.iw_crest_away)
        container_button_cancel = view.findViewById(R.id.container_button_cancel)
        container_button_save = view.findViewById(R.id.container_button_save)

        // The picker id in the layout is np_home, not numberPicker_home.
        numberPicker_home = view.findViewById(R.id.np_home)
        numberPicker_home?.run {
            // Limits the home picker to 0..9, the same range given to the away picker below.
            setValuesRange(0, 9)
        }

        numberPicker_home?.run {
            // The home picker passes true here and the away picker passes false, so the two sides
            // get different backgrounds.
            updateBackgroundColor(true)
        }



        numberPicker_away = view.findViewById(R.id.np_away)
        numberPicker_away?.run {
            setValuesRange(0, 9)
        }

        numberPicker_away?.run {
            updateBackgroundColor(false)
        }

        //add view to layout
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }


    /**
     * Scrolls the away picker's list so that the item at position sits 42 dp from the start edge.
     * If the picker or its layout manager is null, nothing happens.
     */
    fun setAwayNumberPickerPosition(position: Int) {
        numberPicker_away?.run {
            val offset = dpToPx(42f)
            linearLayoutManager?.scrollToPositionWithOffset(position, offset.toInt())
        }
    }

    fun setHomeNumberPickerPosition(position: Int) {
        numberPicker_home?.run {
            val offset = dpToPx(42f)
            linearLayoutManager?.scrollToPositionWithOffset(position, offset.toInt())
        }
    }

    /**
     * A null url skips loading and leaves whatever crest is already shown. Otherwise the url is
     * loaded together with a fallback crest resource.
     */
    fun setImageViewAway(url: String?) {
        url?.also {
            ImageLoader.load(
                iw_crest_away, url, R.drawable.ic_fall_back_crest_tiny_padding
            )
        }
    }

    fun setImageViewHome(url: String?) {
        url?.also {
            ImageLoader.load(
                iw_crest_home, url, R.drawable.ic_fall_back_crest_tiny_padding
            )
        }

    }

    /**
     * The listener is stored on the picker itself, so a second call replaces the first.
     */
    fun setOnAwayNumberPickerListener(listener: NumberPickerView.NumberPickerListener) {
        numberPicker_away?.run {
            setListener(listener)
        }
    }

    fun setOnHomeNumberPickerListener(listener: NumberPickerView.NumberPickerListener) {
        numberPicker_home?.run {
            setListener(listener)
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden spinner takes no space in the layout.
     */
    fun setVisibilityLoadSpinner(isVisible: Boolean) {
        container_progress_bar?.let { it.visibility = if (isVisible) View.VISIBLE else View.GONE }
    }


}
