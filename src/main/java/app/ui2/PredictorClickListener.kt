/*
 * Handles the predictor link on the user header. Action type 0 shows a cancelable "Coming soon"
 * dialog. Any other value opens the match predictor list and then records the click with each
 * enabled analytics backend.
 */
package app.ui2

import analytics.FensatroAnalytics
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.garlavo.efl0035.ui.scorePredictors.MatchPredictorListActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventCache
import app.helpers.CcaEventHelper
import events.EventSink
import firebase.FirebaseHolder

class PredictorClickListener(val screen: UserHeaderBinder, val actionType: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(actionType){
            0 -> {
                val context = screen.context
                val builder = AlertDialog.Builder(context)
                builder.setTitle("Coming soon")
                builder.setCancelable(true)
                builder.setPositiveButton("ok", DefaultDialogClickListener(0))
                builder.show()
            }
            else -> {
                val context = screen.context
                // No task flag is added, so screen.context must be an Activity context for this
                // start to succeed.
                context.startActivity(Intent(context, MatchPredictorListActivity::class.java))
                // The two flags are checked independently, so a click can be logged to both
                // backends, one or neither. Firebase receives null parameters.
                if(FensatroAnalytics.instance.fensatroEnabled){
                    val event: CcaEventData = CcaEventData()
                    CcaEventHelper.setEventFields(event, "events", "club", "predictions_link")
                    val pending = EventCache.events
                    EventSink.instance?.send(event)
                }
                if(FensatroAnalytics.instance.firebaseEnabled){
                    val event = "events_predictions_link_club".replace(" ".toRegex(), "_")
                    FirebaseHolder.firebaseAnalytics?.logEvent(event, null)
                }
            }
        }
    }

}
