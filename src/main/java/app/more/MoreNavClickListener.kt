/*
 * Handles taps on More screen navigation entries by a mode fixed at construction. Mode 0 starts
 * MyAlbionActivity and logs nothing. Any other value starts MatchesActivity and only then logs a
 * live scores event. Fensatro and Firebase are checked independently, so a tap may be logged to
 * both, one or neither. The Fensatro event goes through EventSink and the Firebase one through the
 * holder's analytics, and each is skipped when its instance is null.
 */
package app.more

import analytics.FensatroAnalytics
import app.helpers.CcaEventHelper
import firebase.FirebaseHolder
import com.garlavo.efl0035.ui.live_scores.MatchesActivity
import com.garlavo.efl0035.ui.more.MoreFragment
import com.garlavo.efl0035.ui.myAlbion.MyAlbionActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventSink
import android.content.Intent
import android.view.View

internal class MoreNavClickListener(
    val fragment: MoreFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.startActivity(Intent(fragment.context, MyAlbionActivity::class.java))
            }
            else -> {
                fragment.startActivity(Intent(fragment.context, MatchesActivity::class.java))
                val analitics = FensatroAnalytics.instance
                if (analitics.fensatroEnabled) {
                    val event = CcaEventData()
                    CcaEventHelper.setEventFields(event, "events", "more", "live_scores_link")
                    EventSink.instance?.send(event)
                }
                if (analitics.firebaseEnabled) {
                    FirebaseHolder.firebaseAnalytics?.logEvent(
                        CcaEventHelper.regexReplaceAll(
                            " ",
                            "compile(...)",
                            "events_live_scores_link_more",
                            "_",
                            "replaceAll(...)"
                        ), null
                    )
                }
            }
        }
    }
}
