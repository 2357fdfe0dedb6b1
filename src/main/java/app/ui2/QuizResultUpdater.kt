/*
 * Updates a quiz score header from a two-item list of correct answers and total questions. It
 * fades out the highlight overlay once the service's pending and answered counts match, and
 * subscribes to the service's progress to redraw the answer bars.
 */
package app.ui2

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.garlavo.awestbrom_lib.wba_widgets.WbaQuizAnswerBars
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class QuizResultUpdater(
    val owner: RepositoryHolder,
    val leftLabel: LabelView?,
    val rightLabel: LabelView?,
    val highlightView: View?,
    val bars: WbaQuizAnswerBars?) : (List<String?>?) -> Unit{

    override fun invoke(p1: List<String?>?) {

        // A null list gives the text "null" for both values, and a list with fewer than two items
        // throws.
        val correctAnswers = p1?.get(0).toString()
        val totalQuestions = p1?.get(1).toString()

        leftLabel?.text = correctAnswers
        rightLabel?.text = "/$totalQuestions"

        val p = owner.service

        // Fading needs a nonzero count: 3 pending and 3 answered fades the overlay, while 0 and 0
        // keeps it shown.
        val shouldRemoveOverlay = p.pendingCount != 0 && p.pendingCount == p.answeredCount
        if (shouldRemoveOverlay){
            highlightView
                ?.animate()?.alpha(0f)?.setDuration(200)
                ?.setListener(HideOnAnimationEnd(highlightView))?.start()
        } else {
            // Alpha is reset because an earlier fade leaves it at 0.
            highlightView?.alpha = 1f
            highlightView?.visibility = View.VISIBLE
        }

        val answers = owner.service.answers
        // The total is passed as text; QuizAnswerUpdater leaves the bars unchanged when it is not numeric.
        owner.service
            .progress
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { QuizAnswerUpdater(bars, answers, totalQuestions)(it) }
    }
}
