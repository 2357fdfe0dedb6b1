/*
 * Shows a stadium map image read from the app's bundled assets, plus a directions row that opens a
 * driving route in whichever app handles the maps link. Tapping the row logs a stadium link event,
 * carrying the URL, to each enabled analytics sink, and each resume logs a screen view. The
 * options menu offers settings and up navigation.
 */
package com.garlavo.efl0035.ui.myAlbion

import analytics.FensatroAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.settings.SettingsActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import android.net.Uri
import events.EventSink
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import base.ScreenHost
import images.ImageLoader
import firebase.FirebaseHolder

class StadiumMapActivity : ScreenHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stadium_map)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.title = "The Hawthorns"

        init()
    }

    fun init() {
        // Driving directions to the stadium in the maps app or browser, logged as a stadium link.
        findViewById<View>(R.id.container_direction).setOnClickListener {
            // Spaces become plus signs and commas are dropped, so "51.000000 -1.000000" becomes
            // "51.000000+-1.000000" for the query string.
            val destination = "51.000000 -1.000000".replace(" ", "+", false).replace(",", "", false)
            val url = "https://www.google.com/maps/dir/" + "?api=1&destination=" + destination + "&travelmode=driving"
            // ACTION_VIEW with an https URL lets the system pick a maps app or a browser.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            val event = FensatroAnalytics.instance
            if (event.fensatroEnabled) {
                val eventData = CcaEventData()
                CcaEventHelper.setEventFields(eventData, "events", "stadium", "link")
                // The URL is sent as identifier1 so the Fensatro event records where the user was
                // sent; Firebase receives it under the key URL.
                eventData.identifier1 = url
                EventSink.instance?.send(eventData)
            }
            if (event.firebaseEnabled) {
                FirebaseHolder.firebaseAnalytics?.logEvent("events_link_stadium", Bundle().apply { putString("URL", url) })
            }
        }
        // The image is loaded from STADIUM_URL with a placeholder drawable passed alongside. The
        // view lookup has to follow setContentView, which onCreate runs before calling init.
        ImageLoader.load(
                findViewById<ImageView>(R.id.iw_map),
                StadiumMapActivity.STADIUM_URL,
                R.drawable.ic_image_placeholder)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()

        // Screen view analytics
        val config = FensatroAnalytics.instance
        val eventId = ConcatHelpers.randomUuid("toString(...)")
        if (config.fensatroEnabled) {
            val data = CcaEventData()
            CcaEventHelper.setEventFields(data, "screens", "stadium", "view")
            trackEvent(eventId, data)
        }
        if (config.firebaseEnabled) {
            val eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_stadium", "_", "replaceAll(...)")
            FirebaseHolder.firebaseAnalytics?.logEvent(eventName, null)
        }
    }

    companion object {

        const val STADIUM_URL = "file:///android_asset/images/stadium.jpeg"

        const val DEFAULT_INDEX = 0
    }
}
