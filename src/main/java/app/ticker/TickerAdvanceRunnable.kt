package app.ticker

import com.garlavo.awestbrom_lib.wba_widgets.ticker.TickerView

/**
 * Moves the ticker to its next entry, back to the first after the last, and posts itself again on
 * the ticker's handler every 2 s until the ticker is killed.
 */
class TickerAdvanceRunnable(val ticker: TickerView) : Runnable {
    override fun run() {
        if (ticker.kill) return
        val count = ticker.tickerRecyclerViewAdapter?.itemCount ?: 0
        if (count > 0) {
            val next = if (ticker.scrollCount + 1 < count) ticker.scrollCount + 1 else 0
            ticker.scrollCount = next
            ticker.recyclerview?.smoothScrollToPosition(next)
        }
        ticker.handler?.postDelayed(this, 2000L)
    }
}
