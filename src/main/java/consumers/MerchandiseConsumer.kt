package consumers

import com.garlavo.efl0035.ui.store.StoreFragment
import io.reactivex.functions.Consumer
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed

/**
 * Shows the store's merchandise feed: every product of every merchandise group, in feed order,
 * replaces the fragment's product list.
 */
class MerchandiseConsumer(private val fragment: StoreFragment) : Consumer<MerchandiseFeed> {

    override fun accept(feed: MerchandiseFeed) {
        val adapter = fragment.productAdapter
        adapter.items.clear()
        feed.merchandise?.forEach { group -> group.fieldMerchandiseItem?.let { adapter.items.addAll(it) } }
        adapter.notifyDataSetChanged()
    }
}
