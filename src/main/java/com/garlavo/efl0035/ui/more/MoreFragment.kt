/*
 * Builds the More tab. onCreateView inflates the layout, wires each square card either to a screen
 * or to a shared listener class, and binds the social link row for the More tab. onResume logs a
 * screen view each time the fragment comes back to the foreground. Analytics goes to two sinks,
 * and each sink is gated by its own flag on FensatroAnalytics.instance, so either, both or neither
 * may fire.
 */
package com.garlavo.efl0035.ui.more

import analytics.FensatroAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.content.Intent
import android.view.ViewGroup
import app.more.MoreItemClickListener
import app.more.MoreNavClickListener
import com.garlavo.awestbrom_lib.wba_widgets.WbaSquareCard
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.fixtures.FixturesListActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import com.garlavo.efl0035.ui.leagueTable.league_carousel.LeagueCarouselActivity
import events.EventSink
import base.UiTarget
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import app.ui2.MenuTab
import app.ui2.SocialLinksBinder
import firebase.FirebaseHolder

class MoreFragment : UiTarget() {

    var socialBar: SocialLinksBinder? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_more, parent, false)
        // The binder is created here, before the social container is looked up below, so it exists
        // when bindSocialLinks runs at the end of this method.
        socialBar = SocialLinksBinder(requireContext())
        val vwTeam = v.findViewById<WbaSquareCard>(R.id.vba_team)
        val vwMyAlbion = v.findViewById<WbaSquareCard>(R.id.vba_myalbion)
        val vwFixtureList = v.findViewById<WbaSquareCard>(R.id.vba_fixture_list)
        val vwLeagueTable = v.findViewById<WbaSquareCard>(R.id.vba_league_table)
        val vwLiveScores = v.findViewById<WbaSquareCard>(R.id.vba_live_scores)
        val vwIdealBoilers = v.findViewById<WbaSquareCard>(R.id.vba_ideal_boilers)

        // Each of the two listener classes is used twice, and the uses differ only by the index
        // passed along with the fragment.
        vwIdealBoilers.setOnClickListener(MoreItemClickListener(this, 0))
        vwMyAlbion.setOnClickListener(MoreNavClickListener(this, 0))
        vwTeam.setOnClickListener(MoreItemClickListener(this, 1))
        vwLiveScores.setOnClickListener(MoreNavClickListener(this, 1))
        // The league carousel opens first and the tap is logged afterwards, so the analytics work
        // neither blocks nor gates the navigation.
        vwLeagueTable.setOnClickListener {
            startActivity(Intent(context, LeagueCarouselActivity::class.java))
            val event = FensatroAnalytics.instance
            val eventAction = "league_table_link"
            if (event.fensatroEnabled) {
                val eventData = CcaEventData()
                CcaEventHelper.setEventFields(eventData, "events", "more", eventAction)
                EventSink.instance?.send(eventData)
            }
            if (event.firebaseEnabled) {
                // The name here becomes events_league_table_link_more. The replace turns any space
                // into an underscore, so this fixed name passes through unchanged.
                FirebaseHolder.firebaseAnalytics?.logEvent("events_${eventAction}_more".replace(" ".toRegex(), "_"), null)
            }
        }
        vwFixtureList.setOnClickListener { startActivity(Intent(context, FixturesListActivity::class.java)) }

        val socialContainer = v.findViewById<View>(R.id.view_social_container)
        socialBar?.bindSocialLinks(socialContainer, MenuTab.More)
        return v
    }

    override fun onResume() {
        super.onResume()
        // Screen view analytics
        val config = FensatroAnalytics.instance
        val eventId = ConcatHelpers.randomUuid("toString(...)")
        if (config.fensatroEnabled) {
            val data = CcaEventData()
            CcaEventHelper.setEventFields(data, "screens", "more", "view")
            // Fensatro screen views go through trackEvent with an id made fresh on each resume,
            // unlike the click above, which sends straight to EventSink.
            trackEvent(eventId, data)
        }
        if (config.firebaseEnabled) {
            val eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_more", "_", "replaceAll(...)")
            FirebaseHolder.firebaseAnalytics?.logEvent(eventName, null)
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
