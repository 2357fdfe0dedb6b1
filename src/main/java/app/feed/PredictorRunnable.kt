/*
 * Runs one of three completion actions, chosen by kind. Kind 0 refreshes a MatchPresenter. Kind 1
 * updates a MatchPredictorListActivity: it shows the no-content view only when the adapter is
 * empty and always hides the progress container. Any other kind completes an emitter. The target
 * must have the type that its kind expects, or the cast throws.
 */
package app.feed

import android.view.View
import io.reactivex.functions.Action
import com.garlavo.efl0035.ui.scorePredictors.MatchPredictorListActivity

class PredictorRunnable(val target: Any?, val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> {
            val presenter = target as MatchPresenter
            presenter.refresh()
        }
            1 -> {
            val activity = target as MatchPredictorListActivity
            // The adapter must be non-null here, or !! throws before any view changes.
            if (activity.adapter!!.itemCount > 0) {
                val view: View? = activity.noContentView
                view?.setVisibility(View.GONE)
            } else {
                val view: View? = activity.noContentView
                view?.setVisibility(View.VISIBLE)
            }
            val view: View? = activity.progressBarContainer
            view?.setVisibility(View.GONE)
        }
            else -> {
            val emitter = target as io.reactivex.ObservableEmitter<*>
            emitter.onComplete()
        }
        }
    }
}
