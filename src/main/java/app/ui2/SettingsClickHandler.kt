/*
 * Handles clicks in settings, choosing its behaviour from the actionId given at construction.
 * Action 0 opens a log-out confirmation whose positive button goes to LogoutConfirmListener with
 * the context and the host. Any other id logs a push-notification prompt link event to each
 * enabled analytics, then calls the host's selection listener with 4.
 */
package app.ui2

import android.app.AlertDialog
import android.content.Context
import android.view.View
import analytics.FensatroAnalytics
import events.EventCache
import events.EventSink
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import java.util.HashMap

class SettingsClickHandler(
    private val host: SettingsScreen,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val context: Context = v.context
                val alertBuilder: AlertDialog.Builder =
                    AlertDialog.Builder(context)
                alertBuilder.setTitle(context.getString(R.string.log_out))
                alertBuilder.setMessage(context.getString(R.string.dialog_logout_message))
                // Not cancelable, so back presses and outside taps do not close it; only its
                // buttons do.
                alertBuilder.setCancelable(false)
                alertBuilder.setNegativeButton(
                    context.getString(R.string.dismiss),
                    DefaultDialogClickListener(1)
                )
                alertBuilder.setPositiveButton(
                    context.getString(R.string.log_out),
                    LogoutConfirmListener(
                        context,
                        host
                    )
                )
                alertBuilder.show()
            }

            else -> {
                // When the host has no selection listener, nothing happens, and that includes the
                // analytics.
                if (host.selectionListener != null) {
                    val analytics: FensatroAnalytics = FensatroAnalytics.instance
                    if (analytics.fensatroEnabled) {
                        val eventData: CcaEventData = CcaEventData()
                        CcaEventHelper.setEventFields(
                            eventData,
                            "events",
                            "settings",
                            "push_notifications_prompt_link"
                        )
                        val cache: HashMap<String, CcaEventData> = EventCache.events
                        val impl: EventSink? = EventSink.instance
                        impl?.send(eventData)

                    }
                    if (analytics.firebaseEnabled) {
                        // The Firebase event name comes from CcaEventHelper.regexReplaceAll with
                        // these arguments, and it is logged with no parameters.
                        val settingsString: String =
                            CcaEventHelper.regexReplaceAll(
                                " ",
                                "compile(...)",
                                "events_push_notifications_prompt_link_settings",
                                "_",
                                "replaceAll(...)"
                            )
                        FirebaseHolder.firebaseAnalytics?.logEvent(settingsString, null)
                    }
                    // Every non-zero actionId reports 4 to the listener.
                    host.selectionListener?.onSelected(4)
                }
            }
        }
    }
}
