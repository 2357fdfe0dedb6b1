/*
 * When a ticker is chosen, stores it on the holder's event ticker item and passes that item to the
 * adapter's click handler. The handler therefore sees the chosen ticker.
 */
package app.itemsummary

import app.feed.message.EventTickerMessage
import com.garlavo.awestbrom_lib.wba_widgets.ticker.TickerView
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.FieldTicker

class TickerUpdateListener(
        private val holder: ItemSummaryAdapter.TickerViewHolder,
        private val adapter: ItemSummaryAdapter
) : TickerView.TickerListener {

    override fun onTickerSelected(ticker: FieldTicker) {
        (holder.item as EventTickerMessage).apply { this.ticker = ticker }.also { adapter.itemActions?.onSummaryItemClick(it) }
    }
}
