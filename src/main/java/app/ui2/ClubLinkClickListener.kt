package app.ui2

import analytics.FensatroAnalytics
import android.os.Bundle
import android.view.View
import app.campaign.UtmCampaignConfig
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventSink
import firebase.FirebaseHolder

/**
 * A club link of the social-links row (the merged listener's club-link case, which this class
 * alone now serves): My Albion logs a club link event, More a ticket link, then every tab opens
 * the link with the campaign's UTM pairs.
 */
class ClubLinkClickListener(
    private val owner: SocialLinksBinder,
    private val action: Int,
    private val tab: MenuTab,
    private val clubLink: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (tab) {
            MenuTab.MyAlbion -> FensatroAnalytics.instance.run {
                if (fensatroEnabled) {
                    val eventData = CcaEventData()
                    eventData.category = "events"
                    eventData.label = "club"
                    eventData.action = "link"
                    eventData.identifier1 = clubLink
                    EventSink.instance?.send(eventData)
                }
                if (firebaseEnabled) {
                    FirebaseHolder.firebaseAnalytics?.logEvent("events_link_club", Bundle().apply { putString("URL", clubLink) })
                }
            }
            MenuTab.More -> FensatroAnalytics.instance.logBuyTicketLink(clubLink)
            else -> {}
        }
        UtmCampaignConfig(owner.context).openUrl(clubLink)
    }
}
