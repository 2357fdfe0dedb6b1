/*
 * Routes taps on many kinds of views through one listener class, where the integer action type
 * chooses what a tap does: forward an item to a click handler, open a link, start a screen, share
 * a message or start playback. Each branch casts the untyped owner and argument to the types it
 * expects. The link branches open the URL first and then log the tap to each analytics sink that
 * is enabled.
 */
package app.itemsummary

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.campaign.UtmCampaignConfig
import app.ui2.NewsCarouselAdapter
import app.ui2.FixtureViewBinder
import app.ui2.LineupPredictorBinder
import app.ui2.ServiceInitializer
import app.feed.message.NewsCategoryMessage
import app.news.list.NewsAdapter2
import app.listitems.ListItem2
import app.league.PollView
import app.quiz.QuizItemFragment
import analytics.FensatroAnalytics
import firebase.FirebaseHolder
import app.util.ShareHelper
import events.EventSink
import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity
import com.garlavo.efl0035.ui.news.news_carousel.FeedBindingConsumer
import com.garlavo.efl0035.ui.singlesignon.LoginActivity
import com.garlavo.efl0035.ui.store.StoreFragment
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import kotlin.jvm.internal.Ref
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcLink
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * owner and argument must match the types cast in the branch that actionType selects, or the tap
 * throws ClassCastException.
 */
class ActionClickListener2(private val actionType: Int, private val owner: Any?, private val argument: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            1 -> {
                val adapter = owner as ItemSummaryAdapter
                val item = argument as NewsCategoryMessage
                // itemActions is nullable, so the tap is ignored when no handler is set.
                adapter.itemActions?.onSummaryItemClick(item)
            }
            2 -> {
                // The item is read from the view holder at tap time, so a recycled holder reports
                // the item it is bound to now, not the one it held when the listener was created.
                val action = argument as ItemSummaryAdapter.ItemViewHolder
                (owner as ItemSummaryAdapter).itemActions?.onSummaryItemClick(action.item)
            }
            3 -> {
                val pollView = owner as PollView
                val item = argument as PollView.ChoiceItem
                pollView.listener?.onLeagueItemClick(item.id)
            }
            4 -> {
                val adapter = owner as NewsAdapter2
                adapter.newsClickListener.onAction()
            }
            5 -> {
                val adapter = owner as NewsAdapter2
                val item = argument as ListItem2.NewsEntry
                adapter.sectionClickListener?.onNewsItemClick(item.item)
            }
            6 -> {
                val feedBindingConsumer = owner as FeedBindingConsumer
                // A null URL becomes an empty string; otherwise watch?v= is swapped for embed/, so
                // .../watch?v=abc becomes .../embed/abc before it reaches the carousel callback
                // with type 1.
                val url = argument as String?
                feedBindingConsumer.fragment.contentCallback.onCarouselItem(
                        1,
                        url?.replace("watch?v=", "embed/") ?: ""
                )
            }
            7 -> {
                val activity = owner as LoginActivity
                val url = argument as String
                // The link opens before any logging happens. The two analytics checks below are
                // independent, so either sink, both or neither may record the tap.
                UtmCampaignConfig(activity.activity).openUrl(url)
                val fensatroAnalytics = FensatroAnalytics.instance
                if (fensatroAnalytics.fensatroEnabled) {
                    val eventData = CcaEventData()
                    eventData.category = "events"
                    eventData.label = "login"
                    eventData.action = "link"
                    eventData.identifier1 = url
                    EventSink.instance?.send(eventData)
                }
                if (fensatroAnalytics.firebaseEnabled) {
                    FirebaseHolder.firebaseAnalytics?.logEvent("events_link_login", bundleOf("url" to url))
                }
            }
            8 -> {
                val fragment = owner as StoreFragment
                val url = argument as String
                // As in action 12, beforeOpenLink runs before the URL is handed to the campaign
                // config.
                ShareHelper.beforeOpenLink(fragment.context)
                UtmCampaignConfig(fragment.context).openUrl(url)
                val fensatroAnalytics = FensatroAnalytics.instance
                if (fensatroAnalytics.fensatroEnabled) {
                    val eventData = CcaEventData()
                    eventData.category = "events"
                    eventData.label = "shop"
                    eventData.action = "link"
                    eventData.identifier1 = url
                    EventSink.instance?.send(eventData)
                }
                if (fensatroAnalytics.firebaseEnabled) {
                    FirebaseHolder.firebaseAnalytics?.logEvent("events_link_shop", bundleOf("URL" to url))
                }
            }
            9 -> {
                val link = owner as FieldCcLink
                val context = argument as Context
                val url = link.uri
                // A link whose URI is null does nothing.
                if (url != null) {
                    UtmCampaignConfig(context).openUrl(url)
                }
            }
            10 -> {
                val fixtureViewBinder = owner as FixtureViewBinder
                val url = argument as String
                UtmCampaignConfig(fixtureViewBinder.context).openUrl(url)
            }
            11 -> {
                val lineupPredictorViewBinder = owner as LineupPredictorBinder
                // The lineup predictor starts only when the match, its match info and its legacy
                // id are all non-null; otherwise the tap is ignored.
                val match = argument as Match?
                match?.getMatchInfo()?.legacyId?.let { legacyId ->
                    Intent(lineupPredictorViewBinder.context, LineupPredictorActivity::class.java).apply {
                        putExtra("legacy_id", legacyId)
                    }.also { lineupPredictorViewBinder.context.startActivity(it) }
                }
            }
            12 -> {
                val context = owner as Context
                val url = argument as String
                ShareHelper.beforeOpenLink(context)
                UtmCampaignConfig(context).openUrl(url)
            }
            13 -> {
                val presenter = owner as NewsCarouselAdapter
                val event = argument as String
                presenter.carouselCallback.onCarouselItem(1, event)
            }
            14 -> {
                val shareCallback = owner as QuizItemFragment.QuizShareCallback?
                val shareMessage = argument as Ref.ObjectRef<*>
                // The message is read from the shared ObjectRef when the tap happens, so it uses
                // whatever string was stored there last; with a null callback nothing is shared.
                shareCallback?.onShare(shareMessage.element as String)
            }
            else -> {
                // Any actionType outside 1 to 14 ends up here, with owner as the URL and argument
                // as the service. If playback is null, the !! throws.
                val url = owner as String
                val helper = argument as ServiceInitializer
                FensatroAnalytics.instance.logLiveVideo(url, "video")
                helper.playback!!.requestPlayback(url)
            }
        }
    }

}
