/*
 * Routes a tap on the user header. Action type 0 opens the stadium map and records a stadium_link
 * event with each enabled analytics backend. Any other value opens the login screen and logs an
 * account-link event.
 */
package app.ui2

import analytics.FensatroAnalytics
import android.content.Intent
import android.view.View
import com.garlavo.efl0035.ui.myAlbion.StadiumMapActivity
import com.garlavo.efl0035.ui.singlesignon.LoginActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventCache
import app.helpers.CcaEventHelper
import events.EventSink
import firebase.FirebaseHolder

class StadiumQuizNavListener(val screen: UserHeaderBinder, val actionType: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(actionType) {
            0 -> {
                val context = screen.context
                context.startActivity(Intent(context, StadiumMapActivity::class.java))
                // Each backend is checked on its own flag, and only after the map's start call has
                // returned.
                if(FensatroAnalytics.instance.fensatroEnabled){
                    val event: CcaEventData = CcaEventData()
                    CcaEventHelper.setEventFields(event, "events", "club", "stadium_link")
                    val pending = EventCache.events
                    EventSink.instance?.send(event)

                }
                if(FensatroAnalytics.instance.firebaseEnabled){
                    val event = "events_stadium_link_club".replace(" ".toRegex(), "_")
                    FirebaseHolder.firebaseAnalytics?.logEvent(event, null)
                }
            }
            else -> {
                val context = screen.context
                // Unlike the playback path, this login intent sets no only_login extra and no task
                // flag, so screen.context must be an Activity context.
                context.startActivity(Intent(context, LoginActivity::class.java))
                FensatroAnalytics.instance.logAccountLink()
            }
        }
    }
}
