package app.feed

import android.view.View
import com.garlavo.efl0035.ui.myAlbion.QuizzesActivity
import io.reactivex.functions.Action

/**
 * Kind 0 refreshes a MatchPresenter. Any other kind treats target as a QuizzesActivity and updates
 * its views.
 */
class TaskRunnable(val target: Any?, val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> {
            val presenter = target as MatchPresenter
            presenter.refresh()
        }
            else -> {
            val activity = target as QuizzesActivity
            // adapter!! throws if the adapter is null. The empty view shows only when there are no
            // items, and the progress view is hidden in both cases.
            if (activity.adapter!!.itemCount > 0) {
                val view: View? = activity.emptyView
                view?.setVisibility(View.GONE)
            } else {
                val view: View? = activity.emptyView
                view?.setVisibility(View.VISIBLE)
            }
            val view: View? = activity.progressView
            view?.setVisibility(View.GONE)
        }
        }
    }
}
