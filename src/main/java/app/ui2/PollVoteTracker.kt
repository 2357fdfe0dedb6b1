/*
 * Runnable that finishes a poll vote on a poll view holder. It hides the holder's spinner, then
 * logs the vote to analytics, but only when the status code is 200. The choice type picks between
 * a regular poll and a player poll; both paths build the same identifiers and differ only in event
 * names, and any other type logs nothing. Each path sends to the event sink when
 * settings.fensatroEnabled is set and to Firebase Analytics when firebaseEnabled is set, each
 * check independent of the other.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import analytics.FensatroAnalytics
import app.helpers.CcaEventHelper
import app.itemsummary.ItemSummaryAdapter
import firebase.FirebaseHolder
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventSink
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice

class PollVoteTracker(
    private val pollHolder: ItemSummaryAdapter.PollViewHolder,
    private val statusCode: Int?,
    private val choice: FieldCcPollsChoice,
    private val pollId: Long
) : Runnable {

    override fun run() {
        // The spinner is hidden first and unconditionally, so a null or non-200 status still ends
        // the loading state.
        pollHolder.spinnerContainer.visibility = View.GONE
        statusCode?.let { code ->
            if (code == 200) {
                when (choice.type) {
                    "cc_polls_choice" -> {
                        val settings = FensatroAnalytics.instance
                        val firebase_params = Bundle()
                        // A choice without an id leaves identifier1 unset and omits the Choice ID
                        // parameter below; pollIdLog is always non-null because pollId is a
                        // non-null Long.
                        val fieldIdLog: String? = choice.id?.toString()
                        val pollIdLog: String? = pollId.toString()
                        if (settings.fensatroEnabled) {
                            (CcaEventData()).apply {
                                CcaEventHelper.setEventFields(this, "events", "poll", "vote")
                                if (fieldIdLog != null)
                                    identifier1 = fieldIdLog
                                if (pollIdLog != null)
                                    identifier2 = pollIdLog
                            }.also { EventSink.instance?.send(it) }
                        }
                        if (settings.firebaseEnabled) {
                            if (fieldIdLog != null)
                                firebase_params.putString("Choice ID", fieldIdLog)
                            if (pollIdLog != null)
                                firebase_params.putString("Poll ID", pollIdLog)
                            // If the Firebase instance is null, the Bundle is still built but
                            // nothing is logged.
                            FirebaseHolder.firebaseAnalytics
                                ?.logEvent("events_vote_poll", firebase_params)
                        }

                    }
                    "cc_polls_player_choice" -> {
                        val settings = FensatroAnalytics.instance
                        val firebase_params = Bundle()
                        val fieldIdLog: String? = choice.id?.toString()
                        val pollIdLog: String? = pollId.toString()
                        if (settings.fensatroEnabled) {
                            (CcaEventData()).apply {
                                // Same as the regular-poll branch except for the player_poll
                                // subcategory here and the events_vote_player_poll event name
                                // below.
                                CcaEventHelper.setEventFields(this, "events", "player_poll", "vote")
                                if (fieldIdLog != null)
                                    identifier1 = fieldIdLog
                                if (pollIdLog != null)
                                    identifier2 = pollIdLog
                            }.also { EventSink.instance?.send(it) }
                        }
                        if (settings.firebaseEnabled) {
                            if (fieldIdLog != null)
                                firebase_params.putString("Choice ID", fieldIdLog)
                            if (pollIdLog != null)
                                firebase_params.putString("Poll ID", pollIdLog)
                            FirebaseHolder.firebaseAnalytics
                                ?.logEvent("events_vote_player_poll", firebase_params)
                        }
                    }
                }
            }
        }
    }
}
