/*
 * Maps a result code to a lineup predictor state: 0 or 1 cross-fades the view's containers to that
 * index and rebinds the action buttons for the same index.
 */
package app.ui2

import android.view.View
import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

class PredictorResultHandler(
    private val presenter: LineupPredictorBinder,
    private val view: View,
    private val match: Match?,
    private val listener: LineupPredictorActivity.ActionListener?
) : (Int?) -> Unit {

    override fun invoke(result: Int?) {
        // Any other code, including null, leaves the view unchanged.
        when (result) {
            0 -> {
                LineupPredictorBinder.crossFadeContainers(0, view)
                presenter.bindActionButtons(view, 0, match, listener)
            }
            1 -> {
                LineupPredictorBinder.crossFadeContainers(1, view)
                presenter.bindActionButtons(view, 1, match, listener)
            }
            else -> Unit
        }
    }
}
