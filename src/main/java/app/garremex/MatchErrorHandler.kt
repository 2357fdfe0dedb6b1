/*
 * When a load fails and the activity has a presenter, rebinds the sponsor header with no match;
 * without a presenter it does nothing, and it expects the root and sponsor views to be set.
 */
package app.garremex

import com.garlavo.efl0035.ui.match_centre.GarremexActivity

class MatchErrorHandler(val activity: GarremexActivity) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        val presenter = activity.matchPresenter
        if (presenter == null) return
        val root = activity.constraintLayout
        val sponsorContainer = activity.containerSponsor
        val sponsorImage = activity.sponsorImage
        presenter.bindSponsorHeader(null, root!!, sponsorContainer!!, sponsorImage!!, activity.layoutReadyCallback)
    }
}
