/*
 * Handles taps on two settings entries, chosen by mode: any non-zero mode opens a feedback email
 * chooser, and mode 0 opens the store listing through the campaign URL helper. Each path reports
 * an event to the in-house EventSink and to Firebase, each only when that channel is enabled in
 * FensatroAnalytics. The feedback path logs before launching the chooser; the review path logs
 * after opening the URL.
 */
package app.ui2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.campaign.UtmCampaignConfig
import analytics.FensatroAnalytics
import events.EventCache
import app.helpers.CcaEventHelper
import firebase.FirebaseHolder
import app.helpers.AppUtils
import events.EventSink
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData

class SettingsClickListener(private val screen: SettingsScreen, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Any value other than 0 takes the feedback path, so 1, 2 and -1 all behave the same.
        if (this.mode != 0) {
            with(FensatroAnalytics.instance) {
                if (this.fensatroEnabled) {
                    val ccaEventData = CcaEventData()
                    CcaEventHelper.setEventFields(ccaEventData, "events", "settings", "feedback")
                    // Loads the event cache
                    EventCache.events
                    EventSink.instance?.send(ccaEventData)
                }
                if (this.firebaseEnabled) {
                    FirebaseHolder.firebaseAnalytics?.logEvent("events_feedback_settings".replace(Regex(" "), "_"), null)
                }
            }
            val feedbackRecipients = arrayOf("fans@club.example")
            val feedbackSubject = screen.context?.getString(R.string.feedback_subject_email)
            // The body starts with four newlines, so the version and device lines sit below an
            // empty area for the user's text.
            val feedbackText = "\n\n\n\n" +
                    "Example FC: ${AppUtils.appVersion(screen.context)}" + "\n" +
                    AppUtils.deviceInfo()
            val title = screen.context?.getString(R.string.sent_feedback)
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; EXTRA_EMAIL
            // needs a String array, which is why the recipient is wrapped in arrayOf.
            try {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, feedbackRecipients)
                intent.putExtra(Intent.EXTRA_SUBJECT, feedbackSubject)
                intent.putExtra(Intent.EXTRA_TEXT, feedbackText)
                // With a null context nothing starts; if no activity can handle the intent, the
                // ActivityNotFoundException is caught and the tap does nothing.
                screen.context?.startActivity(Intent.createChooser(intent, title))
                return
            } catch (e: ActivityNotFoundException) {

            }
        } else {
            // Mode 0 opens the store listing first and only then reports the review event.
            AppUtils.prepare(screen.context)
            UtmCampaignConfig(screen.context).openUrl("https://play.google.com/store/apps/details?id=com.example.app")
            with(FensatroAnalytics.instance) {
                if (this.fensatroEnabled) {
                    val ccaEventData = CcaEventData()
                    CcaEventHelper.setEventFields(ccaEventData, "events", "settings", "review")
                    // Loads the event cache
                    EventCache.events
                    EventSink.instance?.send(ccaEventData)
                }
                if (this.firebaseEnabled) {
                    FirebaseHolder.firebaseAnalytics?.logEvent("events_review_settings".replace(Regex(" "), "_"), null)
                }
            }
        }
    }
}
