/*
 * An RxJava Action whose mode picks the work: mode 0 republishes a PredictionManager's state, and
 * any other mode treats the target as a ClubInfoActivity and refreshes its views.
 */
package app.feed

import android.view.View
import com.garlavo.efl0035.ui.myAlbion.ClubInfoActivity
import io.reactivex.functions.Action

class ActionRunnable(
    val target: Any,
    val mode: Int
) : Action {

    override fun run() {
        when (mode) {
            0 -> (target as PredictionManager).publishState()

            else -> {
                val activity = target as ClubInfoActivity

                // An empty adapter shows the no-content view; the progress bar is hidden in both
                // cases.
                if (activity.adapter!!.itemCount > 0) {
                    activity.noContentView?.visibility = View.GONE
                } else {
                    activity.noContentView?.visibility = View.VISIBLE
                }

                activity.progressBarView?.visibility = View.GONE
            }
        }
    }
}
