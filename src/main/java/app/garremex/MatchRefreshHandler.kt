/*
 * Called with a freshly loaded match, possibly null. When the activity has a presenter it rebinds
 * the sponsor header with that match; otherwise it returns without doing anything.
 */
package app.garremex

import com.garlavo.efl0035.ui.match_centre.GarremexActivity
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

class MatchRefreshHandler(val activity: GarremexActivity) : (Match?) -> Unit {

    override fun invoke(match: Match?) {
        val presenter = activity.matchPresenter
        if (presenter == null) return
        val root = activity.constraintLayout
        val sponsorContainer = activity.containerSponsor
        val sponsorImage = activity.sponsorImage
        presenter.bindSponsorHeader(match, root!!, sponsorContainer!!, sponsorImage!!, activity.layoutReadyCallback)
    }
}
