/*
 * Paints the result of one answered question onto its card: choice views whose id matches a result
 * are styled correct or wrong, then the adapter's completion callback fires.
 */
package app.quiz

import app.feed.PredictionProgress

import com.garlavo.awestbrom_lib.wba_widgets.WbaQuizQuestionElement

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcChoice

class QuizChoiceListener(
        private val adapter: QuizAdapter,
        private val holder: QuizAdapter.QuizItemViewHolder,
        item: QuizItem.QuestionItem
) : PredictionProgress.ResultListener
{
    override
    fun onResult(list: ArrayList<FieldCcChoice>) {
        adapter.run {
            presenter.run {
                val container = holder.choicesContainer
                // Maps choice id to its correctness flag; with duplicate ids the last one wins.
                val results = list.map {
                            Pair(it.id,it.fieldCcIsCorrect)
                        }
                        .toMap()
                (0 until container.childCount).forEach { index ->
                    val view=container.getChildAt(index)
                    val choiceElement=view as WbaQuizQuestionElement
                    if (results.containsKey(choiceElement.getId())) {
                        choiceElement.setElementStyle(
                                if(results[choiceElement.getId()].equals("yes", ignoreCase = false)) {
                                    WbaQuizQuestionElement.ElementStyle.CORRECT
                                } else {
                                    WbaQuizQuestionElement.ElementStyle.WRONG
                                }
                        )
                    }
                }

                // Fires after styling, even if no child matched.
                completeListener?.onComplete()
            }
        }
    }

}
