/*
 * Keeps the shared score holder in step with the picker by parsing each selected string as an Int;
 * non-numeric text throws.
 */
package app.ui2

import com.garlavo.awestbrom_lib.wba_widgets.numberPicker.NumberPickerView

class NumberPickerScoreListener(
    private val scoreRef: kotlin.jvm.internal.Ref.IntRef
) : NumberPickerView.NumberPickerListener {

    override fun onValueSelected(value: String) {
        if (value != null) {
            scoreRef.element = value.toInt()
        }
    }
}
