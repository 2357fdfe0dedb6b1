package app.ui2

import com.garlavo.awestbrom_lib.wba_widgets.numberPicker.NumberPickerView

class NumberPickerScoreListener2(
    private val scoreRef: kotlin.jvm.internal.w_2
) : NumberPickerView.NumberPickerListener {

    override fun onValueSelected(value: String?) {
        if (value != null) {
            // A null selection is ignored. Non-numeric text throws NumberFormatException here.
            scoreRef.a = value.toInt()
        }
    }
}
