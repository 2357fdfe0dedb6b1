/*
 * Builds the store screen: a horizontal, snapping carousel of products with a page indicator, six
 * cards each given a click listener holding a fixed URL, and a cart item in the options menu.
 * onAttach takes the host activity as the product-selection listener, and onCreate makes sure the
 * shared merchandise cache exists. onCreateView starts the carousel with an empty ProductAdapter,
 * then subscribes to the cache's merchandise stream, doing the work on an IO thread and handing
 * results to a MerchandiseConsumer on the main thread. onResume logs a shop screen-view event to
 * each analytics back end whose flag is on.
 */
package com.garlavo.efl0035.ui.store

import analytics.FensatroAnalytics
import base.UiTarget
import consumers.MerchandiseConsumer
import app.feed2.MerchandiseCache
import firebase.FirebaseHolder
import app.itemsummary.ActionClickListener2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.helpers.CcaEventHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.awestbrom_lib.wba_widgets.WbaSquareCard
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.FieldMerchandiseItem
import java.util.UUID

/**
 * Activities containing this fragment MUST implement the [OnStoreFragmentInteractionListener]
 * interface.
 */
class StoreFragment : UiTarget() {

    /**
     * Holds the host activity from onAttach until onDetach; the adapter receives the value held
     * when onCreateView runs.
     */
    private var listener: OnStoreFragmentInteractionListener? = null
    /**
     * Assigned only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productAdapter: ProductAdapter
    private var repository: MerchandiseCache? = null
    private lateinit var fav: MenuItem

    /**
     * A null card is skipped by the safe call, so a layout missing one of the card ids just leaves
     * that card without a listener.
     */
    fun setCardUrl(card: WbaSquareCard?, url: String){
       card?.setOnClickListener(ActionClickListener2(8, this, url))
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnStoreFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnStoreFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Double-checked locking: the outer check skips the lock once the cache exists, and the
        // inner check keeps two threads that both saw null from each creating an instance.
        if (MerchandiseCache.instance == null) {
            synchronized(MerchandiseCache::class.java) {
                if (MerchandiseCache.instance == null) {
                    MerchandiseCache.instance = MerchandiseCache(context)
                }
            }
        }
        repository = MerchandiseCache.instance
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // The item uses a fixed id with unsetValue (0) as its order, and the created MenuItem is
        // kept in fav.
        fav = menu.add(0, 34737292, unsetValue, "Cart").apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.ic_buy_navbar)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_store, container, false)

        // Set the adapter
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        val indicator = view.findViewById<IndefinitePagerIndicator>(R.id.pager_indicator)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The list starts empty; products arrive later through the merchandise subscription below.
        productAdapter = ProductAdapter(ArrayList(), listener)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = productAdapter
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // measuring itself again.
        recyclerView.setHasFixedSize(true)

        // With nested scrolling off, swipes in the carousel are not passed to a scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        indicator.attachToRecyclerView(recyclerView)

        // SnapHelper.attachToRecyclerView throws IllegalStateException if another fling listener
        // is already set, so a helper is attached only when none is present.
        if (recyclerView.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(recyclerView)
        }
        val vbaMatchDayTicket = view.findViewById<WbaSquareCard>(R.id.vba_match_day_ticket)
        val vbaReplicaKit = view.findViewById<WbaSquareCard>(R.id.vba_replica_kit)
        val vbaYouthSooccerCamp = view.findViewById<WbaSquareCard>(R.id.vba_youth_soccer_camp)
        val vbaHospitality = view.findViewById<WbaSquareCard>(R.id.vba_hospitality)
        val vbaStadiumTours = view.findViewById<WbaSquareCard>(R.id.vba_stadium_tours)
        val vbaMatchDayMascot = view.findViewById<WbaSquareCard>(R.id.vba_match_day_mascot)

        setCardUrl(vbaMatchDayTicket, "https://www.club.example/tickets")
        setCardUrl(vbaReplicaKit, "https://shop.club.example/replica")
        setCardUrl(vbaYouthSooccerCamp, "https://www.club.example/foundation/book-now/football-camps")
        setCardUrl(vbaHospitality, "https://www.club.example/hospitality")
        setCardUrl(vbaStadiumTours, "https://www.club.example/tickets/stadium-tours")
        setCardUrl(vbaMatchDayMascot, "https://www.club.example/fans/junior-fans/mascots")

        // Only the call that creates the stream runs under the cache's lock; the loading itself
        // runs later on the IO scheduler, outside that lock.
        repository?.let {
            val merchandise = synchronized(it) { it.loadMerchandise() }
            merchandise
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MerchandiseConsumer(this), { })

        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnStoreFragmentInteractionListener {
        fun onProductSelected(item: FieldMerchandiseItem?)
    }

    companion object {
        const val unsetValue = 0
    }

    override fun onResume() {
        super.onResume()
        val analytics = FensatroAnalytics.instance

        // Each back end is checked on its own, so one resume can log to both, to one or to
        // neither.
        if (analytics.fensatroEnabled) {
            // A fresh random UUID on each resume gives every return to the screen its own event
            // id.
            val uuid = UUID.randomUUID().toString()
            val eventData = CcaEventData()
            CcaEventHelper.setEventFields(eventData, "screens", "shop", "view")
            trackEvent(uuid,eventData)
        }

        if (analytics.firebaseEnabled) {
            val fbEventName = "screens_view_shop".replace(" ".toRegex(), "_")
            val firebaseAnalytics = FirebaseHolder.firebaseAnalytics
            // If the holder has no Firebase Analytics instance, nothing is logged.
            firebaseAnalytics?.logEvent(fbEventName, null)
        }
    }
}
