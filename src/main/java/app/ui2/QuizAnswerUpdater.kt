package app.ui2

import com.garlavo.awestbrom_lib.wba_widgets.WbaQuizAnswerBars

/**
 * A value that is not an integer leaves the bars unchanged. Nothing happens when bars is null.
 */
class QuizAnswerUpdater(val bars: WbaQuizAnswerBars?, val answers: List<Boolean>, val value: String) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        val total = value.toIntOrNull() ?: return
        if (bars != null) {
            bars.setAnswerList(answers, total, p1)
        }
    }
}
