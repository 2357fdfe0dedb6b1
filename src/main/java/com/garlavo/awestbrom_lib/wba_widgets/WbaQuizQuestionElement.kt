/*
 * Inflates a question row made of a title label, icon, arrow and main container, and adds it as
 * this view's single full-size child. setTitle writes the label text. setElementStyle swaps the
 * container background and the icon for one of the three ElementStyle values.
 */
package com.garlavo.awestbrom_lib.wba_widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import display.DensityUtil

class WbaQuizQuestionElement : LinearLayout {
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
    var iw_icon: ImageView? = null
    var iw_arrow : ImageView? = null
    /**
     * The view whose background setElementStyle replaces for each style.
     */
    var container_main : View? = null

    var view_id: String ? = null






    fun initViews (context: Context) {
        //inflate
        val view = inflate(context,
            R.layout.layout_wba_quiz_question_element, null)
        //initialize views
        lv_title = view.findViewById(R.id.lv_title)
        // Icon that shows a tick or a cross for an answered question and is hidden for a neutral
        // one.
        iw_icon = view.findViewById(R.id.iw_icon)
        iw_arrow = view.findViewById(R.id.iw_arrow)
        container_main = view.findViewById(R.id.container_main)

        //add view to layout
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setTitle(title_label:String){
        lv_title?.run {
            setText(title_label)
        }
    }

    /**
     * CORRECT and WRONG make the icon visible and load a tick or a cross into it. NEUTRAL uses
     * INVISIBLE rather than GONE, so the icon keeps its space and the title does not shift.
     * NEUTRAL also leaves the previous icon drawable in place while it is hidden.
     */
    fun setElementStyle(type:ElementStyle ){
        when(type){
            ElementStyle.CORRECT -> {
                container_main?.run{
                    setBackgroundResource(R.drawable.background_quiz_question_element_correct)
                }
                iw_icon?.run {
                    visibility = View.VISIBLE
                }
                iw_icon?.let { DensityUtil.applyIcon(it, R.drawable.ic_tick, null) }
            }

            ElementStyle.WRONG -> {
                container_main?.run{
                    setBackgroundResource(R.drawable.background_quiz_question_element_wrong)
                }
                iw_icon?.run {
                    visibility = View.VISIBLE
                }
                iw_icon?.let { DensityUtil.applyIcon(it, R.drawable.ic_cross, null) }
            }
            ElementStyle.NEUTRAL -> {
                container_main?.run{
                    setBackgroundResource(R.drawable.background_quiz_question_element_neutral)
                }
                iw_icon?.run {
                    visibility = View.INVISIBLE
                }
            }

        }


    }

    /**
     * Picks the background and icon treatment applied by setElementStyle.
     */
    enum class ElementStyle{
        NEUTRAL,WRONG,CORRECT
    }






}
