/*
 * Shows FieldTicker items as rows from view_ticker_item, each titled by the ticker's content item
 * title or, when that is null, its strapline. One click listener is shared by all rows. Each bind
 * stores the row's ticker in the view tag, and a click hands that ticker to listener.
 */
package com.garlavo.awestbrom_lib.wba_widgets.ticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.FieldTicker

class TickerRecyclerViewAdapter(val tickers: MutableList<FieldTicker>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: TickerView.TickerListener? = null
    /**
     * Because the tag is reset on every bind, a recycled row reports the ticker it currently
     * shows. A null listener or a tag that is not a FieldTicker makes the click do nothing.
     */
    private val clickListener = View.OnClickListener {
        (it.tag as? FieldTicker)?.let { ticker -> listener?.onTickerSelected(ticker) }
    }

    override fun getItemCount(): Int {
        return tickers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as TickerItemHolder

        val ticker = tickers[position]
        // If both are null, the text is set to null, which a TextView shows as empty.
        val titleText: String? = ticker?.fieldContentItem?.title ?: ticker?.fieldStrapline
        itemHolder.titleView.text = titleText
        itemHolder.view.tag = ticker
        itemHolder.view.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_ticker_item, parent, false)
        return TickerItemHolder(view)
    }

    class TickerItemHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.lv_title)
    }

}
