/*
 * Holds the settings page's views and wires click handling for its account card and link rows.
 * updateAccountCard switches the account card between a log-out entry and an account entry
 * according to the repository's login state, so it is called again after that state changes, as
 * LogoutConfirmListener does. bindEventClick opens a given URL and reports a link event carrying
 * that URL. The static instance field starts null.
 */
package app.ui2

import android.content.Context
import android.view.View
import analytics.FensatroAnalytics
import app.campaign.UtmCampaignConfig
import app.helpers.CcaEventHelper
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventSink
import app.feed.AccountRepository
import com.garlavo.awestbrom_lib.wba_widgets.WbaSquareCard
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class SettingsScreen(val context: Context?) {

    var firstCard: WbaSquareCard? = null
    var accountCard: WbaSquareCard? = null
    var secondCard: WbaSquareCard? = null
    var thirdCard: WbaSquareCard? = null
    var fourthCard: WbaSquareCard? = null

    var primaryLabel: LabelView? = null
    var secondaryLabel: LabelView? = null

    var emptyView: View? = null
    var contentView: View? = null
    var progressView: View? = null

    /**
     * Obtained once at construction, from a context that may be null.
     */
    val loginManager: AccountRepository = AccountRepository.getInstance(context)
    var selectionListener: SelectionListener? = null

    fun updateAccountCard() {
        if (loginManager.isLoggedIn) {
            // context must be non-null here, or the !! throws.
            val title = context!!.getString(R.string.log_out)
            accountCard?.setTitleLabel(title)
            accountCard?.setOnClickListener(SettingsClickHandler(this, 0))
        } else {
            val title = context!!.getString(R.string.lv_account_description)
            accountCard?.setTitleLabel(title)
            // Logged out: a tap reports index 0 to selectionListener, and does nothing if no
            // listener is set.
            accountCard?.setOnClickListener { selectionListener?.onSelected(0) }
        }
    }

    /**
     * Does nothing when v is null; otherwise the URL opens on every tap whether or not analytics
     * is enabled.
     */
    fun bindEventClick(v: View?, eventName: String) {
        v?.setOnClickListener {
            UtmCampaignConfig(context).openUrl(eventName)
            if (FensatroAnalytics.instance.fensatroEnabled) {
                val data = CcaEventData()
                CcaEventHelper.setEventFields(data, "events", "settings", "link")
                // Storing the URL in identifier1 records which link was opened.
                data.identifier1 = eventName
                EventSink.instance?.send(data)
            }
        }
    }

    interface SelectionListener {
        fun onSelected(index: Int)
    }

    companion object {
        /**
         * JvmField exposes instance to Java callers as a plain static field.
         */
        @JvmField
        var instance: SettingsScreen? = null
    }
}
