/*
 * Shows a board of five notification toggles, each tied to a preference key, and reports changes
 * when the screen leaves the foreground. onCreate binds each button to its key, title and icon.
 * Toggling a button writes its preference at once and sets a shared dirty flag. onResume clears
 * that flag and logs a screen view. onPause sends the notification tags and logs an action event
 * only if the flag was set, then hides the background view.
 */
package com.garlavo.efl0035.ui.notifications

import analytics.FensatroAnalytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import events.EventCache
import com.garlavo.awestbrom_lib.wba_widgets.Wba_notification_button
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventSink
import app.feed.NotificationTopics
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import prefs.Preferences
import base.ScreenHost
import java.util.UUID

class NotificationBoardActivity : ScreenHost() {

    private lateinit var activity: NotificationBoardActivity
    /**
     * Set by any toggle change and cleared on every resume, so onPause reports only the changes
     * made since the screen last became visible.
     */
    private var notificationsChanged : Boolean = false
    /**
     * Shown on resume and hidden on pause; it is nullable because it is looked up only in
     * onCreate.
     */
    var background : View? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        activity = this

        val news = findViewById<Wba_notification_button>(R.id.wba_nots_news)
        val matchEvents = findViewById<Wba_notification_button>(R.id.wba_nots_match)
        val goals = findViewById<Wba_notification_button>(R.id.wba_nots_goals)
        val ticket = findViewById<Wba_notification_button>(R.id.wba_nots_ticket)
        val offers = findViewById<Wba_notification_button>(R.id.wba_nots_offer)
        val dismiss = findViewById<View>(R.id.container_button_dismiss)
        background = findViewById<View>(R.id.background)

        // Finishing still passes through onPause, so toggles changed before dismissing are still
        // reported.
        dismiss.setOnClickListener { v: View? -> finish() }

        // The first argument is the preference key that the toggle reads and writes; the title and
        // icon only affect what is displayed.
        bindNotificationButton("nots_news",news,"Breaking News",R.drawable.ic_breakingnews_notifications)
        bindNotificationButton("nots_match",matchEvents,"Match Events",R.drawable.ic_matchevents_notifications)
        bindNotificationButton("nots_goals",goals,"Goals",R.drawable.ic_goals_notifications)
        bindNotificationButton("nots_tickets",ticket,"Ticket Updates",R.drawable.ic_tickets)
        bindNotificationButton("nots_marketing",offers,"Offers & Promotions",R.drawable.ic_promotions_notifications)

        background?.postDelayed( Runnable {
        }, 500L)
    }

    override fun onPause() {
        super.onPause()
        if (notificationsChanged) {
            // Runs once per pause however many toggles changed, because each preference was
            // already saved when its toggle changed.
            NotificationTopics.sendNotificationTags(activity)

            val ca = FensatroAnalytics.instance
            if (ca.fensatroEnabled) {
                val data = CcaEventData()
                CcaEventHelper.setEventFields(data, "events", "notifications_prompt", "action")
                val pendingEvents: HashMap<String, CcaEventData> = EventCache.events
                // The event is sent through the shared sink if it exists; when the sink instance
                // is null, nothing is sent.
                EventSink.instance?.send(data)
            }
            if (ca.firebaseEnabled) {
                // The event name contains no spaces, so the replace leaves it unchanged.
                FirebaseHolder.firebaseAnalytics?.logEvent(
                    "events_action_notifications_prompt".replace(" ".toRegex(), "_"),
                    null
                )
            }
        }
        if(background!=null) background!!.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Resetting here, rather than in onCreate, means each return to this screen starts with a
        // clean flag.
        notificationsChanged = false
        background?.visibility = View.VISIBLE

        val ca = FensatroAnalytics.instance
        // A fresh identifier is made on each resume, so every return to the screen counts as a
        // separate view.
        val screenId = UUID.randomUUID().toString()
        if (ca.fensatroEnabled) {
            val data = CcaEventData()
            CcaEventHelper.setEventFields(data, "screens", "notifications_prompt", "view")
            trackEvent(screenId, data)
        }
        if (ca.firebaseEnabled) {
            FirebaseHolder.firebaseAnalytics?.logEvent("screens_view_notifications_prompt"
                .replace(" ".toRegex(), "_"), null)
        }
    }

    fun bindNotificationButton(prefKey : String,button: Wba_notification_button,title: String,drawable: Int){
        // The starting checked state comes from the stored preference, so the board shows choices
        // saved on earlier visits.
        button.setIsChecked(Preferences.isEnabled(this, prefKey))
        button.setTitleLabel(title)
        button.setIcon(drawable)

        button.onButtonListener = object : Wba_notification_button.OnButtonListener{
            override fun onSelectionChanged(checked: Boolean) {
                // Marks the board as changed so the next onPause sends the tags and logs the
                // action.
                notificationsChanged = true
                Preferences.setEnabled(activity, prefKey, checked)
            }
        }
    }

    companion object {
        const val noExtraFlag : Int = 0
    }
}
