/*
 * Writes each picked value, parsed to an Int, into the shared score reference; a non-numeric
 * string throws NumberFormatException.
 */
package app.ui2

import com.garlavo.awestbrom_lib.wba_widgets.numberPicker.NumberPickerView

class NumberPickerScoreListener2(
    private val scoreRef: kotlin.jvm.internal.Ref.IntRef
) : NumberPickerView.NumberPickerListener {

    override fun onValueSelected(value: String) {
        if (value != null) {
            scoreRef.element = value.toInt()
        }
    }
}
