/*
 * Routes a tap on the user header. Action type 0 opens the quizzes screen and records a
 * quizzes_link event with each enabled analytics backend. Any other value opens registration and
 * logs an account-link event.
 */
package app.ui2

import analytics.FensatroAnalytics
import android.content.Intent
import android.view.View
import com.garlavo.efl0035.ui.myAlbion.QuizzesActivity
import com.garlavo.efl0035.ui.singlesignon.RegisterActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventCache
import app.helpers.CcaEventHelper
import events.EventSink
import firebase.FirebaseHolder

class RegisterQuizNavListener(val screen: UserHeaderBinder, val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(actionType) {
            0 -> {
                val context = screen.context
                // Started without a task flag, so screen.context must be an Activity context.
                context.startActivity(Intent(context, QuizzesActivity::class.java))
                if(FensatroAnalytics.instance.fensatroEnabled){
                    val event: CcaEventData = CcaEventData()
                    CcaEventHelper.setEventFields(event, "events", "club", "quizzes_link")
                    val pending = EventCache.events
                    EventSink.instance?.send(event)
                }
                if(FensatroAnalytics.instance.firebaseEnabled){
                    // Firebase gets a fixed name with no parameters, while the other backend gets
                    // the same click as fields set on a CcaEventData.
                    val event = "events_quizzes_link_club".replace(" ".toRegex(), "_")
                    FirebaseHolder.firebaseAnalytics?.logEvent(event, null)
                }
            }
            else -> {
                val context = screen.context
                context.startActivity(Intent(context, RegisterActivity::class.java))
                FensatroAnalytics.instance.logAccountLink()
            }
        }
    }
}
