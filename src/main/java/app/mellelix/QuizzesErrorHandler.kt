package app.mellelix

import android.view.View
import com.garlavo.efl0035.ui.myAlbion.QuizzesActivity

class QuizzesErrorHandler(val activity: QuizzesActivity) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Show the "no content" view when the feed was not found
        if (throwable.message == "feed_error_404") {
            activity.noContentView?.visibility = View.VISIBLE
        }

        // The spinner is hidden for every error, not only a 404.
        activity.progressBarView?.visibility = View.GONE
    }
}
