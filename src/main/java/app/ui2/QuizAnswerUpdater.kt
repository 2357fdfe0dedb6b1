package app.ui2

import com.garlavo.awestbrom_lib.wba_widgets.WbaQuizAnswerBars

/**
 * value must parse as an integer, or parseInt throws. Nothing happens when bars is null.
 */
class QuizAnswerUpdater(val bars: WbaQuizAnswerBars?, val answers: List<Boolean>, val value: String) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        if (bars != null) {
            bars.setAnswerList(answers, Integer.parseInt(value), p1)
        }
    }
}
