/*
 * Submits a user's score prediction for a match when the predictor's button is tapped. It first
 * records analytics through the CCA event sink and through Firebase, each only when that channel
 * is enabled, and then shows the loading spinner. If there is a manager and its match has a legacy
 * id, it works out the winner from the two shared score holders and resolves the stored user id.
 * It then asks the manager's user store for a token, passing a ScorePredictionRequest that carries
 * the scores and the callback. Otherwise it reports failure through the callback straight away.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import analytics.FensatroAnalytics
import app.feed.PredictionManager
import app.feed.ScorePredictionRequest
import app.helpers.CcaEventHelper
import com.garlavo.awestbrom_lib.wba_widgets.WbaScorePredictorView
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventSink
import events.EventCache
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import prefs.Preferences
import firebase.FirebaseHolder

class ScorePredictClickListener(
    private val match: Match,
    private val predictorView: WbaScorePredictorView,
    private val model: PredictionManager?,
    private val homeScore: kotlin.jvm.internal.Ref.IntRef,
    private val awayScore: kotlin.jvm.internal.Ref.IntRef,
    private val callback: PredictionCallback
) : View.OnClickListener {

    override fun onClick(view: View) {
        val analytics = FensatroAnalytics.instance
        val matchId = match.matchInfo?.fensatro_id
        val externalId = match.matchInfo?.externalId
        val legacyId = match.matchInfo?.legacyId
        // This reads the same field as matchId and is used only for the Firebase bundle.
        val matchIdUpper = match.matchInfo?.fensatro_id

        if (analytics.fensatroEnabled) {
            val event = CcaEventData()
            // Tags the event as an action on the score predictor; each match id fills its
            // identifier slot only when present.
            CcaEventHelper.setEventFields(event, "events", "score_predictor", "action")
            if (matchId != null) {
                event.identifier1 = matchId
            }
            if (externalId != null) {
                event.identifier2 = externalId
            }
            if (legacyId != null) {
                event.identifier3 = legacyId
            }
            val cached = EventCache.events
            EventSink.instance?.send(event)
        }

        if (analytics.firebaseEnabled) {
            val bundle = Bundle()
            if (matchIdUpper != null) {
                bundle.putString("Match ID", matchIdUpper)
            }
            FirebaseHolder.firebaseAnalytics?.logEvent("events_action_score_predictor", bundle)
        }

        // The spinner is shown before validation; PredictionCallback hides it again on both
        // success and error.
        predictorView.setVisibilityLoadSpinner(true)
        if (model != null) {
            val home: Int? = homeScore.element
            val away: Int? = awayScore.element
            val modelLegacyId = model.matchValue?.matchInfo?.legacyId
            // The legacy id comes from the manager's match, not from the clicked match. Without
            // it, nothing is sent and the callback reports an error.
            if (modelLegacyId != null && home != null && away != null) {
                // Example: scores of 2 and 1 give home, 0 and 3 give away, and 1 and 1 give draw.
                val winner = when {
                    home > away -> "home"
                    home < away -> "away"
                    else -> "draw"
                }
                val userIdRef = kotlin.jvm.internal.Ref.ObjectRef<String>()
                val context = model.context!!
                val localUserId = Preferences.getString(context.applicationContext, "user_id")
                val localUserUuid = Preferences.getString(context.applicationContext, "user_uuid")
                // If the stored user id equals the marker string, the stored uuid is used instead.
                // If the uuid also equals the marker, the stored uuid is overwritten with an empty
                // string, and that empty string is sent.
                val currentUserId = if (localUserId == "none_1@") {
                    if (localUserUuid != "none_1@") {
                        localUserUuid
                    } else {
                        Preferences.putString(context.applicationContext, "user_uuid", "")
                        ""
                    }
                } else {
                    localUserId
                }
                userIdRef.element = currentUserId

                // The request runs once the user store delivers a token; it also receives the
                // scores, the winner, the callback and the user id holder.
                val tokenCallback = ScorePredictionRequest(model, modelLegacyId, currentUserId, home, away, winner, callback, userIdRef)
                val userStore = model.userStore
                // With no user store, no token is requested and no request is made.
                if (userStore != null) {
                    userStore.requestToken(tokenCallback)
                }
            } else {
                callback.onError()
            }
        } else {
            callback.onError()
        }
    }
}
