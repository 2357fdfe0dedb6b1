package com.garlavo.awestbrom_lib.wba_widgets.numberPicker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NumberPickerScrollListener(private val pickerView: NumberPickerView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        with(recyclerView.layoutManager as LinearLayoutManager) {
            // Reports the number shown in the first fully visible row on every scroll step.
            // NO_POSITION is skipped.
            val value = findFirstCompletelyVisibleItemPosition()
            if (value != RecyclerView.NO_POSITION) pickerView.listerner?.onValueSelected(pickerView.mValues[value])
        }
    }
}
