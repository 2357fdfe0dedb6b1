/*
 * On every scroll, sets the ticker's scrollCount to the last visible item position; NO_POSITION,
 * as with an empty list, leaves the previous count. The list must use a LinearLayoutManager, as
 * the cast requires.
 */
package app.ticker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlavo.awestbrom_lib.wba_widgets.ticker.TickerView

class TickerScrollListener(val ticker: TickerView) : RecyclerView.OnScrollListener()
{
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        if (lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            ticker.scrollCount = lastVisibleItemPosition
        }
    }
}
