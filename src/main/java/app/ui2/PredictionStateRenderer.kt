/*
 * Renders a match prediction widget from an integer state. Depending on the state, it either hides
 * the whole widget or switches two pairs of containers, top and bottom, between a make-prediction
 * layout and a locked-in layout. Along the way it fills in the outcome and score text and sets the
 * container's tap action. The locked-in state reads the prediction from the PredictionManager
 * passed in, while the edit state fetches it for this match from the owner's own manager. The
 * owner supplies the context, the outcome and score binding, and the dialog that starts a new
 * prediction.
 */
package app.ui2

import android.view.View
import app.feed.PredictionManager
import app.itemsummary.ActionClickListener
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Outcome
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class PredictionStateRenderer(
    private val container: View,
    private val owner: MatchPredictionHelper,
    private val model: PredictionManager,
    private val match: Match?
) : Function1<Int?, Unit> {

    // State 0 hides the widget, 1 offers a new prediction, 2 shows the locked-in one, 3 allows editing it.
    override fun invoke(state: Int?) {
        // A null state passes this test and every inner test without matching a branch. So null,
        // like any value outside 0 to 3, leaves the widget as it is.
        if (state == null || state != 0) {
            var outcome: Outcome? = null

            if (state == null || state != 2) {
                if (state == null || state != 1) {
                    // Edit state: the top half shows the locked-in score, and the bottom half
                    // shows the make-prediction control relabelled for editing.
                    if (state != null && state == 3) {
                        // The prediction is looked up again through the owner's manager rather
                        // than the model passed in. A missing manager or predictor leaves the
                        // prediction data null.
                        val predictor = owner.predictionManager?.getPredictor(owner.context, match)
                        val predictionData = predictor?.prediction
                        val bottomMakeContainer = container.findViewById<View>(R.id.container_bottom_make_prediction)
                        val bottomResultContainer = container.findViewById<View>(R.id.container_bottom_locked_in)
                        val bottomLabelView = container.findViewById<LabelView>(R.id.lv_section_bottom)
                        val topMakeContainer = container.findViewById<View>(R.id.container_make_prediction)
                        val topResultContainer = container.findViewById<View>(R.id.container_locked_in)
                        // Taps anywhere on the container go to an ActionClickListener built with
                        // the owner and the match.
                        val clickHandler: View.OnClickListener = ActionClickListener(9, owner, match)

                        container.setOnClickListener(clickHandler)
                        val prediction = predictionData?.prediction
                        // With no prediction data, outcome is still null at this point, so both
                        // the outcome and the score are bound as null.
                        owner.bindOutcomeScore(container, if (predictionData != null) predictionData.outcome else outcome, prediction)
                        MatchPredictionHelper.setScoreText(container, prediction)
                        bottomLabelView.setText("Edit prediction")
                        topMakeContainer.setVisibility(View.GONE)
                        topResultContainer.setVisibility(View.VISIBLE)
                        bottomMakeContainer.setVisibility(View.VISIBLE)
                        bottomResultContainer.setVisibility(View.GONE)
                    }
                } else {
                    // New-prediction state: both halves show the make-prediction layout, and a tap
                    // opens the predictor dialog for this match.
                    val hostInstance = owner
                    val bottomMakeContainer = container.findViewById<View>(R.id.container_bottom_make_prediction)
                    val bottomResultContainer = container.findViewById<View>(R.id.container_bottom_locked_in)
                    val bottomLabelView = container.findViewById<LabelView>(R.id.lv_section_bottom)
                    val topMakeContainer = container.findViewById<View>(R.id.container_make_prediction)
                    val topResultContainer = container.findViewById<View>(R.id.container_locked_in)
                    val clickHandler = View.OnClickListener { hostInstance.showPredictorDialog(match) }

                    container.setOnClickListener(clickHandler)
                    bottomLabelView.setText("Make prediction")
                    topMakeContainer.setVisibility(View.VISIBLE)
                    topResultContainer.setVisibility(View.GONE)
                    bottomMakeContainer.setVisibility(View.VISIBLE)
                    bottomResultContainer.setVisibility(View.GONE)
                }
            } else {
                // Locked-in state: both the top and bottom halves show the locked-in layout.
                val predictorHost = owner
                val bottomMakeContainer = container.findViewById<View>(R.id.container_bottom_make_prediction)
                val bottomResultContainer = container.findViewById<View>(R.id.container_bottom_locked_in)
                val topMakeContainer = container.findViewById<View>(R.id.container_make_prediction)
                val topResultContainer = container.findViewById<View>(R.id.container_locked_in)
                // The prediction comes from the model given to the constructor; when it is absent,
                // the outcome and score are both bound as null.
                val prediction = model.prediction
                var scorePrediction = prediction?.prediction

                if (prediction != null) {
                    outcome = prediction.outcome
                }
                predictorHost.bindOutcomeScore(container, outcome, scorePrediction)
                MatchPredictionHelper.setScoreText(container, scorePrediction)
                topMakeContainer.setVisibility(View.GONE)
                topResultContainer.setVisibility(View.VISIBLE)
                bottomMakeContainer.setVisibility(View.GONE)
                bottomResultContainer.setVisibility(View.VISIBLE)
            }
        } else {
            // State 0 hides the whole container, including both halves.
            container.setVisibility(View.GONE)
        }
    }
}
