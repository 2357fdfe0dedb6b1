/*
 * A vertical number picker: it inflates layout_number_picker, fills its RecyclerView through
 * NumberPickerRecyclerViewAdapter, snaps scrolling to rows with LinearSnapHelper, and hands scroll
 * events to NumberPickerScrollListener, which calls listerner with the string from mValues at the
 * reached position. setValuesRange fills the list, and updateBackgroundColor switches background
 * and row colouring together. Because the scroll listener indexes mValues by adapter position,
 * mValues and the adapter's list must hold the same strings in the same order.
 */
package com.garlavo.awestbrom_lib.wba_widgets.numberPicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R

class NumberPickerView : LinearLayout {

    var recyclerview: RecyclerView? = null
    var container_main: View? = null
    var linearLayoutManager: LinearLayoutManager? = null
    var numberPickerRecyclerViewAdapter: NumberPickerRecyclerViewAdapter? = null

    var color_background_club: Int? = null
    var color_background_opponent: Int? = null

    var listerner: NumberPickerListener? = null

    /**
     * This starts as the very list handed to the adapter. setValuesRange later swaps in a fresh
     * list, after which the two are separate lists kept equal by copying.
     */
    var mValues: MutableList<String> = mutableListOf()

    interface NumberPickerListener {
        fun onValueSelected(value: String)
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    fun initViews(context: Context) {
        val rootView = inflate(context, R.layout.layout_number_picker, null)
        color_background_club = ContextCompat.getColor(context, R.color.background_secondary)
        color_background_opponent = ContextCompat.getColor(context, R.color.background_tertiary)

        recyclerview = rootView.findViewById(R.id.recyclerview)
        container_main = rootView.findViewById(R.id.container_main)
        // Passing true tints rows with the selected colour until updateBackgroundColor changes it.
        numberPickerRecyclerViewAdapter = NumberPickerRecyclerViewAdapter(context, mValues, true)
        linearLayoutManager = LinearLayoutManager(context)
        recyclerview?.layoutManager = linearLayoutManager
        recyclerview?.setHasFixedSize(true)
        recyclerview?.adapter = numberPickerRecyclerViewAdapter

        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a different fling
        // listener, so a snap helper is attached only when none is set.
        if (recyclerview!!.getOnFlingListener() == null) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(recyclerview)
        }

        recyclerview?.addOnScrollListener(NumberPickerScrollListener(this))
        addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun updateBackgroundColor(club: Boolean) {
        // club true pairs background_secondary with highlighted rows, and false pairs
        // background_tertiary with normal rows. notifyDataSetChanged is needed because the adapter
        // reads highlighted only while binding.
        if (club) container_main?.setBackgroundColor(color_background_club!!) else container_main?.setBackgroundColor(color_background_opponent!!)
        numberPickerRecyclerViewAdapter?.highlighted = club
        numberPickerRecyclerViewAdapter?.notifyDataSetChanged()
    }

    fun setListener(listerner_: NumberPickerListener) {
        listerner = listerner_
    }

    fun setValuesRange(min: Int, max: Int) {
        // For example, setValuesRange(3, 5) gives "3", "4", "5", and min greater than max gives an
        // empty list. The adapter's list is refilled in place rather than replaced because the
        // adapter holds its own reference from construction.
        mValues = (min..max).map { it.toString() }.toMutableList()
        numberPickerRecyclerViewAdapter?.values?.run {
            clear()
            addAll(mValues)
            numberPickerRecyclerViewAdapter?.notifyDataSetChanged()
        }
    }
}
