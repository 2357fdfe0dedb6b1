/*
 * Finishes a score prediction submission. Either outcome hides the predictor's loading spinner.
 * Success also dismisses the dialog held in the shared reference when one is set, and failure
 * shows a short error toast using the owner's context.
 */
package app.ui2

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.feed.PredictionManager
import com.garlavo.awestbrom_lib.wba_widgets.WbaScorePredictorView

class PredictionCallback(
    private val predictorView: WbaScorePredictorView,
    private val dialogRef: kotlin.jvm.internal.Ref.ObjectRef<android.app.Dialog>,
    private val owner: MatchPredictionHelper
) : PredictionManager.PredictionCallback {

    override fun onSuccess() {
        predictorView.setVisibilityLoadSpinner(false)
        dialogRef.element?.dismiss()
    }

    override fun onError() {
        predictorView.setVisibilityLoadSpinner(false)
        Toast.makeText(owner.context, "Error, please try later...", Toast.LENGTH_SHORT).show()
    }
}
