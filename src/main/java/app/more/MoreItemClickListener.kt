/*
 * Handles taps on a More screen item, choosing the action by a mode fixed at construction, so one
 * listener always does the same thing. Mode 0 opens a fixed sponsor URL through the UTM campaign
 * helper and logs it as a ticket link. Any other value starts TeamActivity and then records a
 * players list event. The sponsor URL appears twice as a literal, once to open and once to log, so
 * both must change together.
 */
package app.more

import analytics.FensatroAnalytics
import app.campaign.UtmCampaignConfig
import app.helpers.CcaEventHelper
import com.garlavo.efl0035.ui.more.MoreFragment
import com.garlavo.efl0035.ui.players.TeamActivity
import android.content.Intent
import android.view.View

internal class MoreItemClickListener(
    val fragment: MoreFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        fun openSponsorLink() {
            val context = fragment.context
            val utm = UtmCampaignConfig(context)
            utm.openUrl("https://idealboilers.com/")
            FensatroAnalytics.instance.logBuyTicketLink("https://idealboilers.com/")
        }

        // The activity starts before any analytics. Fensatro and Firebase are checked separately,
        // so a tap may be logged to both, one or neither.
        fun openPlayersList() {
            fragment.startActivity(Intent(fragment.context, TeamActivity::class.java))
            val analytics = FensatroAnalytics.instance
            if (analytics.fensatroEnabled) {
                val evt = com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData()
                CcaEventHelper.setEventFields(evt, "events", "more", "players_list_link")
                // EventSink.instance may be null, in which case the Fensatro event is built but
                // silently dropped; the Firebase call below skips the same way.
                events.EventSink.instance?.send(evt)
            }
            if (analytics.firebaseEnabled) {
                val key = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "events_players_list_link_more", "_", "replaceAll(...)")
                firebase.FirebaseHolder.firebaseAnalytics?.logEvent(key, null)
            }
        }

        when (mode) {
            0 -> openSponsorLink()
            else -> openPlayersList()
        }
    }
}
