/*
 * Dispatches a click to one of several handlers, selected by an integer kind. Each branch casts
 * the untyped owner and data to the types it needs. Branches forward items to adapter or fragment
 * callbacks, start the lineup predictor screen for a match, or open a URL through BrowserHelper
 * and UtmCampaignConfig. The default branch retries a quiz and records a repeat event with
 * whichever analytics back ends are enabled. Casts are checked only when the view is clicked, so a
 * mismatched owner or data surfaces as a ClassCastException then.
 */
package app.itemsummary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.FensatroAnalytics
import app.browser.BrowserHelper
import app.campaign.UtmCampaignConfig
import app.events.EventFields
import events.EventSink
import firebase.FirebaseHolder
import app.listitems.ListItem2
import app.news.list.NewsAdapter2
import app.quiz.QuizItemFragment
import app.ui2.LineupPredictorBinder
import app.ui2.RepositoryHolder
import com.garlavo.efl0035.ui.fixtures.FixturesListFragment
import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity
import com.garlavo.efl0035.ui.news.news_carousel.FeedBindingConsumer
import com.garlavo.efl0035.ui.video.VideoFeedAdapter
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

class EventClickListener(
    val kind: Int,
    val owner: Any?,
    val data: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Kinds 0 and 2 read the item from the view holder at click time, and a null
            // itemActions turns the click into a no-op.
            0 -> {
                val adapter = owner as ItemSummaryAdapter
                val vh = data as ItemSummaryAdapter.NewsViewHolder
                adapter.itemActions?.onSummaryItemClick(vh.item)
            }
            2 -> {
                val adapter = owner as ItemSummaryAdapter
                val vh = data as ItemSummaryAdapter.ItemViewHolder
                adapter.itemActions?.onSummaryItemClick(vh.item)
            }
            // Kinds 3 and 4 reach the same sectionClickListener callback and differ only in the
            // ListItem2 entry type they expect.
            3 -> {
                val adapter = owner as NewsAdapter2
                val entry = data as ListItem2.NewsListEntry
                adapter.sectionClickListener?.onNewsItemClick(entry.item)
            }
            4 -> {
                val adapter = owner as NewsAdapter2
                val entry = data as ListItem2.NewsEntry
                adapter.sectionClickListener?.onNewsItemClick(entry.item)
            }
            5 -> {
                val binding = owner as FeedBindingConsumer
                val id = data as String
                // The callback is reached through the consumer's fragment when the click happens.
                // The number given alongside the id is passed through unchanged.
                binding.fragment.contentCallback.onCarouselItem(4, id)
            }
            6 -> {
                val adapter = owner as VideoFeedAdapter
                val vh = data as VideoFeedAdapter.BaseViewHolder
                adapter.listener?.onVideoEvent(vh.item)
            }
            7 -> {
                // Both the cast and the call accept null, so a null owner makes the click do
                // nothing. In that case data is never cast, because the argument is only evaluated
                // when owner is non-null.
                val adapter = owner as FixturesListFragment.OnFixtureSelectedListener?
                adapter?.onFixtureSelected(data as Match)
            }
            8 -> {
                val binder = owner as LineupPredictorBinder
                // Any missing link ends the click before an intent is built: null data, a Match
                // whose matchInfo is null, or a null legacyId all produce no navigation.
                val legacyId = (data as Match?)?.matchInfo?.legacyId ?: return
                val context = binder.context
                val intent = Intent(context, LineupPredictorActivity::class.java).apply {
                    // The id travels under the extra key legacy_id, so whatever reads it from the
                    // intent has to use that exact key.
                    putExtra("legacy_id", legacyId)
                }
                // The activity is started from the binder's context, as read at click time.
                context.startActivity(intent)
            }
            9 -> {
                val context = owner as Context
                val url = data as String
                // BrowserHelper is prepared with the same context before the URL is handed to
                // UtmCampaignConfig.
                BrowserHelper.prepare(context)
                UtmCampaignConfig(context).utmParams(url)
            }
            else -> {
                // data is cast before onRetry runs, so a wrong data type throws before any retry.
                // A null owner skips the retry, but the analytics below still run.
                val repoHolder = data as RepositoryHolder
                (owner as QuizItemFragment.QuizShareCallback?)?.onRetry()
                val appAnalytics = FensatroAnalytics.instance
                // The label may be null; the events are then still sent, only without a quiz
                // identifier.
                val quizId = repoHolder.service.label
                // The two analytics back ends are gated independently. With both flags on, one
                // click sends a CcaEventData through EventSink and also logs content_repeat_quiz
                // to Firebase; with neither flag on, only the retry happens.
                if (appAnalytics.fensatroEnabled) {
                    val eventData = CcaEventData()
                    EventFields.fill(eventData, "content", "quiz", "repeat")
                    if (quizId != null) {
                        eventData.identifier1 = quizId
                    }
                    // If EventSink.instance is null, the event is built but not sent.
                    EventSink.instance?.send(eventData)
                }
                if (appAnalytics.firebaseEnabled) {
                    val bundle = Bundle()
                    if (quizId != null) {
                        bundle.putString("Quiz ID", quizId)
                    }
                    // A null firebaseAnalytics likewise drops the Firebase event without error.
                    FirebaseHolder.firebaseAnalytics?.logEvent("content_repeat_quiz", bundle)
                }
            }

        }
    }


}
