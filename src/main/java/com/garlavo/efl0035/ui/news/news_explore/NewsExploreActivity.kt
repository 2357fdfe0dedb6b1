/*
 * Hosts the explore screen: it sets up the toolbar with an up button and an "Explore" title, adds
 * an ExplorerFragment to the container on first creation only, and closes the screen when the up
 * button is tapped.
 */
package com.garlavo.efl0035.ui.news.news_explore

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import base.ScreenHost
import com.garlavo.efl0035.R
import app.explorer.ExplorerFragment
import app.itemsummary.ContentNavigator

class NewsExploreActivity : ContentNavigator() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_explore)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar?.title = "Explore"
        // Without this check a second fragment would be added after recreation, because the
        // fragment manager restores the existing one from saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ExplorerFragment())
                .commitNow()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // Finishing here makes the up arrow close this screen, and the super call still runs
            // afterward.
            this.finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
