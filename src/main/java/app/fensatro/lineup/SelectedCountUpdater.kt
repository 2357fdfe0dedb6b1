/*
 * Callback that shows the selected player count in a label.
 */
package app.fensatro.lineup

import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class SelectedCountUpdater(val selectedCountLabel: LabelView, val activity: LineupPredictorActivity) :
    Function1<Int?, Unit> {

    override fun invoke(v: Int?) {

        // For v = 7 the text is "7/11 Players Selected"; without a card presenter, the label is
        // set to null.
        val unit: String? = activity.cardPresenter?.let {

            val countInt = v
            val count = countInt.toString()
            count.plus("/11 Players Selected")
        }

        selectedCountLabel.run {
            setText(unit)
        }
    }
}
