/*
 * Reacts to an item click for an address form input: it casts the entry at the clicked position,
 * then throws UninitializedPropertyAccessException unconditionally, so no selection reaches the
 * form.
 */
package app.address

import android.view.View
import android.widget.AdapterView

import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput

class AddressInputClickListener(
        private val addressInput: AddressFormInput
): AdapterView.OnItemClickListener {

    override
    fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
    ) {
        addressInput.a.c[position] as j.a_2
        // The delegate that would handle the selection is never assigned
        throw UninitializedPropertyAccessException("lateinit property delegate has not been initialized")
    }

}
