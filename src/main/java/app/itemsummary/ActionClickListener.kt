/*
 * Routes a click to one of several actions, chosen by the integer kind fixed at construction. The
 * untyped owner and data are cast inside each branch to the types that kind expects. Kinds 0 and 2
 * forward a view holder's item to an ItemSummaryAdapter, and 3 forwards a news entry. Kinds 4 to 7
 * pass a string to UtmCampaignConfig.utmParams, 8 hands a string to a carousel callback, and every
 * other kind opens a predictor dialog for a Match.
 */
package app.itemsummary

import android.view.View
import app.campaign.UtmCampaignConfig
import app.listitems.ListItem2
import app.news.list.NewsAdapter2
import app.ui2.FixtureViewBinder
import app.ui2.MatchPredictionHelper
import app.ui2.NewsCarouselAdapter
import app.ui2.WebViewHost
import com.garlavo.efl0035.ui.players.ProfileActivity
import com.garlavo.efl0035.ui.players.TeamAdapter
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * The casts only happen when onClick runs, so a wrong owner or data pairing for a kind throws
 * ClassCastException at that moment and not when the listener is built.
 */
class ActionClickListener(
    val kind: Int,
    val owner: Any?,
    val data: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Kinds 0 and 2 differ only in the view-holder type; the item is read from the holder
            // at click time, not captured when the listener is created.
            0 -> {
                val adapter = owner as ItemSummaryAdapter
                val vh = data as ItemSummaryAdapter.ContentReferenceViewHolder
                // If itemActions is null at click time, the click does nothing.
                adapter.itemActions?.onSummaryItemClick(vh.item)
            }
            2 -> {
                val adapter = owner as ItemSummaryAdapter
                val vh = data as ItemSummaryAdapter.NewsImageTextViewHolder
                adapter.itemActions?.onSummaryItemClick(vh.item)
            }
            3 -> {
                val adapter = owner as NewsAdapter2
                val entry = data as ListItem2.NewsEntry
                adapter.sectionClickListener?.onNewsItemClick(entry.item)
            }
            // Kinds 4 to 7 share one step: a UtmCampaignConfig built from a context taken from the
            // owner processes the string in data. Only where that context comes from differs.
            4 -> {
                val profileActivity = owner as ProfileActivity
                val shopUri = data as String
                UtmCampaignConfig(profileActivity.activity).utmParams(shopUri)
            }
            5 -> {
                val it = owner as TeamAdapter
                UtmCampaignConfig(it.context).utmParams(data as String)
            }
            6 -> {
                val host = owner as WebViewHost
                val url = data as String
                UtmCampaignConfig(host.context).utmParams(url)
            }
            7 -> {
                val adapter = owner as FixtureViewBinder
                UtmCampaignConfig(adapter.context).utmParams(data as String)
            }
            8 -> {
                val adapter = owner as NewsCarouselAdapter
                adapter.carouselCallback.onCarouselItem(1, data as String)
            }
            else -> {
                val helper = owner as MatchPredictionHelper
                helper.showPredictorDialog(data as Match)
            }
        }
    }


}
