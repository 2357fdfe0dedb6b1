package lineup

import android.view.View
import android.widget.Toast
import app.feed.LineupPredictionManager
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity

/**
 * What the line-up predictor hears of a save: the progress overlay goes either way; a saved
 * line-up closes the screen, a refused or failed one stays with a message.
 */
class CcaEventHelper(private val activity: LineupPredictorActivity) : LineupPredictionManager.LineupListener {

    private var saved = false

    override fun onLineupLoaded(lineupPredictionData: othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData) {
        saved = true
    }

    override fun onError() {
        activity.findViewById<View>(R.id.container_progress_bar)?.visibility = View.GONE
        Toast.makeText(activity, "Error, please try later...", Toast.LENGTH_SHORT).show()
    }

    override fun onComplete() {
        activity.findViewById<View>(R.id.container_progress_bar)?.visibility = View.GONE
        if (saved) activity.finish()
    }
}
