/*
 * Shows a run of up to six results as a row of slots; each slot is a container, a coloured
 * vertical bar and an optional indicator, all taken from one inflated layout. initView resolves
 * the result colours, binds the eighteen views, reads the styled attributes and attaches the
 * layout, so it must finish before setForm or setIndicator run. setForm turns each character of a
 * result string into a shown slot and a bar colour, and setIndicator marks a single slot.
 */
package com.garlavo.awestbrom_lib.wba_widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garlavo.efl0035.R

class WbaFormSummary : LinearLayout {

    /**
     * Slot containers; setForm shows the first N of them, where N is the string length capped at
     * six, and hides the rest.
     */
    private var container1: View? = null
    private var container2: View? = null
    private var container3: View? = null
    private var container4: View? = null
    private var container5: View? = null
    private var container6: View? = null

    private var verticalBar1: View? = null
    private var verticalBar2: View? = null
    private var verticalBar3: View? = null
    private var verticalBar4: View? = null
    private var verticalBar5: View? = null
    private var verticalBar6: View? = null

    /**
     * Per-slot markers that start invisible or gone, depending on the formIndicators flag;
     * setIndicator shows at most one of them.
     */
    private var indicator1: View? = null
    private var indicator2: View? = null
    private var indicator3: View? = null
    private var indicator4: View? = null
    private var indicator5: View? = null
    private var indicator6: View? = null

    private var indicatorsEnabled: Boolean? = null

    private var fillTertiaryColor: Int? = null
    private var correctColor: Int? = null
    private var incorrectColor: Int? = null

    constructor(context: Context) : super(context) {
        initView(context, null, 0)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Paints all six indicators with the formColor attribute; the visibility set here is replaced
     * right after by initView, which hides or removes all six.
     */
    private fun setIndicatorsColor(indicatorsColor: Int) {
        indicator1?.setBackgroundColor(indicatorsColor)
        indicator2?.setBackgroundColor(indicatorsColor)
        indicator3?.setBackgroundColor(indicatorsColor)
        indicator4?.setBackgroundColor(indicatorsColor)
        indicator5?.setBackgroundColor(indicatorsColor)
        indicator6?.setBackgroundColor(indicatorsColor)

        indicator2?.visibility = INVISIBLE
        indicator3?.visibility = INVISIBLE
        indicator4?.visibility = INVISIBLE
        indicator5?.visibility = INVISIBLE
        indicator6?.visibility = INVISIBLE
    }

    /**
     * Called by every constructor with the attrs and defStyleAttr that constructor received.
     * Calling it again would inflate and add a second layout and rebind the fields to that copy.
     */
    fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        fillTertiaryColor = ContextCompat.getColor(this.context, R.color.fill_tertiary)
        incorrectColor = ContextCompat.getColor(this.context, R.color.incorrect)
        correctColor = ContextCompat.getColor(this.context, R.color.correct)

        // Inflated without a parent, so sizing comes from the MATCH_PARENT params in the addView
        // call at the end.
        val rootView: View = View.inflate(context, R.layout.layout_wba_form_summary, null)

        container1 = rootView.findViewById(R.id.container_1)
        container2 = rootView.findViewById(R.id.container_2)
        container3 = rootView.findViewById(R.id.container_3)
        container4 = rootView.findViewById(R.id.container_4)
        container5 = rootView.findViewById(R.id.container_5)
        container6 = rootView.findViewById(R.id.container_6)

        verticalBar1 = rootView.findViewById(R.id.v_bar_1)
        verticalBar2 = rootView.findViewById(R.id.v_bar_2)
        verticalBar3 = rootView.findViewById(R.id.v_bar_3)
        verticalBar4 = rootView.findViewById(R.id.v_bar_4)
        verticalBar5 = rootView.findViewById(R.id.v_bar_5)
        verticalBar6 = rootView.findViewById(R.id.v_bar_6)

        indicator1 = rootView.findViewById(R.id.indicator1)
        indicator2 = rootView.findViewById(R.id.indicator2)
        indicator3 = rootView.findViewById(R.id.indicator3)
        indicator4 = rootView.findViewById(R.id.indicator4)
        indicator5 = rootView.findViewById(R.id.indicator5)
        indicator6 = rootView.findViewById(R.id.indicator6)

        // The styleable's colour is the indicator colour and its flag enables the indicators.
        val ta: TypedArray? =
            context.obtainStyledAttributes(attrs, R.styleable.WbaFormSummary, defStyleAttr, 0)
        // The flag defaults to false when the attribute is absent.
        indicatorsEnabled = ta?.getBoolean(R.styleable.WbaFormSummary_formIndicators, false) as Boolean
        // The indicator colour is applied only when formColor is set in XML or a style; otherwise
        // the indicators keep the colour from the layout.
        if (ta != null && ta.hasValue(R.styleable.WbaFormSummary_formColor)) {
            setIndicatorsColor(ta.getColor(R.styleable.WbaFormSummary_formColor,
                ContextCompat.getColor(this.context, R.color.background_secondary)))
        }
        ta?.recycle()
        // Enabled indicators start invisible, keeping their space so setIndicator can reveal one
        // without shifting the row; disabled ones are GONE and take no space.
        if (indicatorsEnabled as Boolean) {
            hideIndicators()
        } else {
            indicator1?.visibility = GONE
            indicator2?.visibility = GONE
            indicator3?.visibility = GONE
            indicator4?.visibility = GONE
            indicator5?.visibility = GONE
            indicator6?.visibility = GONE
        }
        addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * INVISIBLE rather than GONE keeps each slot's width stable while the marker moves.
     */
    fun hideIndicators() {
        indicator1?.visibility = INVISIBLE
        indicator2?.visibility = INVISIBLE
        indicator3?.visibility = INVISIBLE
        indicator4?.visibility = INVISIBLE
        indicator5?.visibility = INVISIBLE
        indicator6?.visibility = INVISIBLE
    }

    /**
     * Each call starts from all six containers hidden, so a shorter string than the last one
     * leaves no stale slots, and an empty string hides them all.
     */
    fun setForm(form: String) {
        container1?.visibility = GONE
        container2?.visibility = GONE
        container3?.visibility = GONE
        container4?.visibility = GONE
        container5?.visibility = GONE
        container6?.visibility = GONE

        for (i in 0 until form.length) {
            val letter: String? = form[i].toString()

            var color: Int? = null
            // Case and surrounding blanks are ignored. Any other character leaves color null, so
            // its slot is shown but the bar keeps its previous colour; for example, "WlD?" shows
            // slots 1 to 4 with correct, incorrect and fill_tertiary bars and leaves bar 4
            // unchanged.
            when (letter?.lowercase()?.trim()) {
                "w" -> color = correctColor
                "l" -> color = incorrectColor
                "d" -> color = fillTertiaryColor
            }

            // Positions past the sixth character match no branch, so an eight-letter string shows
            // six slots.
            when (i + 1) {
                1 -> {
                    container1?.visibility = VISIBLE
                    if (color != null)
                        verticalBar1?.setBackgroundColor(color)
                }
                2 -> {
                    container2?.visibility = VISIBLE
                    if (color != null)
                        verticalBar2?.setBackgroundColor(color)
                }
                3 -> {
                    container3?.visibility = VISIBLE
                    if (color != null)
                        verticalBar3?.setBackgroundColor(color)
                }
                4 -> {
                    container4?.visibility = VISIBLE
                    if (color != null)
                        verticalBar4?.setBackgroundColor(color)
                }
                5 -> {
                    container5?.visibility = VISIBLE
                    if (color != null)
                        verticalBar5?.setBackgroundColor(color)
                }
                6 -> {
                    container6?.visibility = VISIBLE
                    if (color != null)
                        verticalBar6?.setBackgroundColor(color)
                }
            }

        }
    }

    /**
     * Hides all markers first so only the chosen slot is marked; values outside 1 to 6 leave all
     * of them invisible. It sets VISIBLE even when initView made the indicators GONE.
     */
    fun setIndicator(indicator: Int) {
        hideIndicators()
        when (indicator) {
            1 -> indicator1?.visibility = VISIBLE
            2 -> indicator2?.visibility = VISIBLE
            3 -> indicator3?.visibility = VISIBLE
            4 -> indicator4?.visibility = VISIBLE
            5 -> indicator5?.visibility = VISIBLE
            6 -> indicator6?.visibility = VISIBLE
        }
    }
}
