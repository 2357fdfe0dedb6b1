/*
 * Draws a horizontal row of small coloured bars, one per answer slot, inside a single inner row
 * added to this vertical container. initViews loads the four colours and default bar sizes and
 * builds that row. onSizeChanged later rescales the sizes from the view's height, and
 * setAnswerList rebuilds the bars from whatever sizes are current. A call to setAnswerList before
 * the first size change uses the default dp sizes, and a later resize leaves bars already added at
 * their old size.
 */
package com.garlavo.awestbrom_lib.wba_widgets

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garlavo.efl0035.R
import display.DensityUtil.dpToPx

class WbaQuizAnswerBars : LinearLayout {
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    /**
     * The only child of this view, and the row that setAnswerList fills with bars; it stays null
     * only until initViews runs from a constructor.
     */
    var barsRow: LinearLayout? = null
    private var selectedBarWidth: Int? = null
    private var selectedBarHeight: Int? = null
    private var unselectedBarWidth: Int? = null
    private var unselectedBarHeight: Int? = null
    private var barSpacing: Int? = null

    private var correctColor: Int? = null
    private var incorrectColor: Int? = null
    private var neutralColor: Int? = null
    private var selectedColor: Int? = null




    fun initViews(context: Context) {
        correctColor = ContextCompat.getColor(getContext(), R.color.correct)
        incorrectColor = ContextCompat.getColor(getContext(), R.color.incorrect)
        neutralColor = ContextCompat.getColor(getContext(), R.color.neutral)
        selectedColor = ContextCompat.getColor(getContext(), R.color.background_secondary)
        unselectedBarHeight = dpToPx(18f).toInt()
        unselectedBarWidth = dpToPx(4f).toInt()
        barSpacing = dpToPx(4f).toInt()

        selectedBarWidth = dpToPx(4f).toInt()
        selectedBarHeight = dpToPx(20f).toInt()

        barsRow= LinearLayout(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        barsRow!!.orientation=HORIZONTAL
        addView(barsRow,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))


    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val maxHeight = h

        // Turns the pixel height into dp with the system display density, subtracts 10, and passes
        // the result to dpToPx; for example h = 120 at density 3 gives 40 - 10 = 30 passed in.
        selectedBarHeight =
            dpToPx(maxHeight / Resources.getSystem().displayMetrics.density - 10).toInt()
        // Unselected bars are half as tall as the selected one, so the selected answer stands out.
        unselectedBarHeight = (selectedBarHeight!! / 2)

        // Width is a third of the selected height and is reused for unselected width and spacing;
        // a selected height of 90 gives width 30 and spacing 30.
        selectedBarWidth = selectedBarHeight!!.div(3)
        unselectedBarWidth =selectedBarWidth
        barSpacing =selectedBarWidth
    }

    /**
     * Builds totalAnswers bars. answers[i] true gives the correct colour, false gives incorrect,
     * and an index past the end of answers gives neutral. The bar at index answer is larger and
     * uses selectedColor, which overrides its result colour. A null answer selects none, and
     * totalAnswers 0 leaves the row empty. For example answers [true, false], totalAnswers 4 and
     * answer 2 give correct, incorrect, selected, neutral.
     */
    fun setAnswerList(answers: List<Boolean>, totalAnswers: Int, answer: Int?) {
        if(barsRow!=null) {
            // Clears the old bars so that repeated calls replace the row rather than append to it.
            barsRow!!.removeAllViews()
            for (i in 0..<totalAnswers) {
                val currentAnswer = if (answers.size>i) answers[i] else  null
                val selected = if(answer!=null)  i==answer  else null
                barsRow?.run {
                    val bar = View(this@WbaQuizAnswerBars.context).apply {
                        var barLayoutParams = if (selected!=null && selected)
                            LinearLayout.LayoutParams(selectedBarWidth!!, selectedBarHeight!!)
                        else
                            LinearLayout.LayoutParams(
                                unselectedBarWidth!!,
                                unselectedBarHeight!!
                            )
                        // There is no left margin, so the gap between bars comes from each bar's
                        // right margin, with equal space above and below.
                        barLayoutParams!!.setMargins(0, barSpacing!!, barSpacing!!, barSpacing!!)
                        barLayoutParams?.gravity = Gravity.CENTER_VERTICAL
                        setBackgroundColor(
                            if (selected!=null && selected)
                                 selectedColor!!
                            else if(currentAnswer!=null && currentAnswer)
                                correctColor!!
                            else if(currentAnswer!=null && !currentAnswer)
                                incorrectColor!!
                            else
                                neutralColor!!


                        )
                        layoutParams = barLayoutParams
                    }
                    addView(bar)
                }
            }
        }
    }


}
