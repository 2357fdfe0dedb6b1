/*
 * Binds a list of strings to rows inflated from view_number_picker_item, one string per row in the
 * row's lv_title text. The first and last rows get extra outer margin. When highlighted is
 * non-null, every bound row is coloured from it. The owner changes rows by mutating values and
 * then notifying.
 */
package com.garlavo.awestbrom_lib.wba_widgets.numberPicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import display.DensityUtil

/**
 * values is read on each count and bind, not copied. highlighted null leaves the text colour as
 * inflated or as last bound.
 */
class NumberPickerRecyclerViewAdapter(context: Context, val values: MutableList<String>, var highlighted: Boolean?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val normalColor = ContextCompat.getColor(context, R.color.label_sixth)
    private val selectedColor = ContextCompat.getColor(context, R.color.label_primary)

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only NumberPickerItemHolder.
        val itemHolder = holder as NumberPickerItemHolder

        val value = values[position]

        val txtview = itemHolder.textView
        // First and last items get extra spacing at the top and bottom
        if (position == 0)
            DensityUtil.setMargins(txtview, 0, DensityUtil.dpToPx(42.0F).toInt(), 0, 0)
        else if (position == itemCount - 1)
            DensityUtil.setMargins(txtview, 0, 0, 0, DensityUtil.dpToPx(42.0F).toInt())
        else
            DensityUtil.setMargins(txtview, 0, 0, 0, 0)
        txtview.text = value
        // For example, true gives label_primary and false gives label_sixth, while null skips
        // setTextColor entirely.
        highlighted?.let { txtview.setTextColor(if (it) selectedColor else normalColor) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_number_picker_item, parent, false)
        return NumberPickerItemHolder(view)
    }

    class NumberPickerItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.lv_title)
    }

}
