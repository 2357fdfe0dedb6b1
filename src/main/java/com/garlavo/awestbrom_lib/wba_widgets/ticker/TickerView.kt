/*
 * A horizontal strip of FieldTicker rows: it inflates layout_ticker, drives its RecyclerView with
 * TickerRecyclerViewAdapter and a layout manager whose smooth scrolls run at a fixed slow speed,
 * and attaches a TickerScrollListener that receives this view. setTickerValues replaces the rows
 * and resets scrollCount. setListener passes the click callback straight to the adapter. handler
 * and backCallback are public fields for other code to set.
 */
package com.garlavo.awestbrom_lib.wba_widgets.ticker

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.FieldTicker
import app.ticker.TickerScrollListener

class TickerView : LinearLayout {

    var recyclerview: RecyclerView? = null
    var container_main: View? = null
    var tickerRecyclerViewAdapter: TickerRecyclerViewAdapter? = null
    var mValues: MutableList<FieldTicker> = mutableListOf()
    var kill: Boolean = false
    /**
     * This starts at INITIAL_SCROLL_COUNT, which is 0, the same value setTickerValues resets it
     * to.
     */
    var scrollCount: Int = INITIAL_SCROLL_COUNT
    @JvmField
    var handler: Handler? = null
    @JvmField
    var backCallback: Runnable? = null

    interface TickerListener {
        fun onTickerSelected(ticker: FieldTicker)
    }

    companion object{
        val INITIAL_SCROLL_COUNT = 0
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    fun initViews(context: Context) {
        val rootView = inflate(context, R.layout.layout_ticker, null)

        recyclerview = rootView.findViewById(R.id.recyclerview)
        container_main = rootView.findViewById(R.id.container_main)
        tickerRecyclerViewAdapter = TickerRecyclerViewAdapter(mValues)
        val linearLayoutManager = object : LinearLayoutManager(context) {
            // Every smoothScrollToPosition call on this list goes through the slower scroller
            // below, aimed at the requested position.
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
                val smoothScroller = object : LinearSmoothScroller(context) {
                    //To override the default scroll speed
                    private val MILLISECONDS_PER_INCH: Float = 3500f
                    // The result is milliseconds per pixel. At 420 dpi, 3500 / 420 ≈ 8.3 ms, so a
                    // 500 px move takes about 4.2 s; every screen spends the same 3.5 s per inch.
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                    }
                }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerview?.layoutManager = linearLayoutManager
        recyclerview?.setHasFixedSize(true)
        // Up to 1000 off-screen rows stay in the view cache, so rows scrolled back into view can
        // be reused without rebinding.
        recyclerview?.setItemViewCacheSize(1000)
        recyclerview?.setDrawingCacheEnabled(true)
        recyclerview?.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        recyclerview?.adapter = tickerRecyclerViewAdapter

        recyclerview?.addOnScrollListener(TickerScrollListener(this))
        addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setListener(listerner: TickerListener) {
        tickerRecyclerViewAdapter?.listener = listerner
    }

    fun setTickerValues(values: MutableList<FieldTicker>) {
        // The caller's list becomes mValues, while the adapter keeps the list it got at
        // construction and only receives a copy of the contents here. Later changes to the
        // caller's list therefore reach the adapter only through another call.
        mValues = values
        scrollCount = 0
        tickerRecyclerViewAdapter?.tickers?.run {
            clear()
            addAll(mValues)
            tickerRecyclerViewAdapter?.notifyDataSetChanged()
        }
    }
}
