package app.more

import analytics.FensatroAnalytics
import app.campaign.UtmCampaignConfig
import app.helpers.LogHelpers
import com.garlavo.efl0035.ui.more.MoreFragment
import com.garlavo.efl0035.ui.players.TeamActivity
import android.content.Intent
import android.view.View

/**
 * mode 0 opens the sponsor link; every other mode opens the players list.
 */
internal class MoreItemClickListener(
    val fragment: MoreFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        fun openSponsorLink() {
            val context = fragment.context
            val utm = UtmCampaignConfig(context)
            utm.utmParams("https://idealboilers.com/")
            // The same URL goes to the UTM helper and is logged as a buy-ticket link.
            FensatroAnalytics.getInstance().logBuyTicketLink("https://idealboilers.com/")
        }

        // The activity starts before any analytics. Fensatro and Firebase are checked separately,
        // so a tap may be logged to both, one or neither.
        fun openPlayersList() {
            fragment.startActivity(Intent(fragment.context, TeamActivity::class.java))
            val analytics = FensatroAnalytics.getInstance()
            if (analytics.isFensatroEnabled) {
                val evt = com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData()
                LogHelpers.setEventFields(evt, "events", "more", "players_list_link")
                e5.EventSink.getInstance()?.send(evt)
            }
            if (analytics.isFirebaseEnabled) {
                val key = LogHelpers.regexReplaceAll(" ", "compile(...)", "events_players_list_link_more", "_", "replaceAll(...)")
                cd.FirebaseHolder.getInstance()?.logEvent(key, null)
            }
        }

        when (mode) {
            0 -> openSponsorLink()
            else -> openPlayersList()
        }
    }
}
