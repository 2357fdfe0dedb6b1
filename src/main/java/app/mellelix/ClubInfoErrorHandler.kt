package app.mellelix

import android.view.View
import com.garlavo.efl0035.ui.myAlbion.ClubInfoActivity
import io.reactivex.functions.Consumer

class ClubInfoErrorHandler(val activity: ClubInfoActivity) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Show the "no content" view when the feed was not found
        if (throwable.message == "feed_error_404") {
            activity.noContentView?.visibility = View.VISIBLE
        }
        // The spinner is hidden for every error. Non-404 errors leave the no-content view
        // unchanged.
        activity.progressBarView?.visibility = View.GONE
    }
}
