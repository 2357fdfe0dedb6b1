package addresslist

import androidx.annotation.RestrictTo
import items.BaseItem

/**
 * A list entry holding an address name and code.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class AddressListItem(val name: String? = null,
                           val code: String? = null,
                           val selected: Boolean = false) : BaseItem()
