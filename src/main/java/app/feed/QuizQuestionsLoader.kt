/*
 * Fills the PredictionProgress question store and pushes the matching list, ending with an end
 * item, into the BehaviorSubject, then notifies the progress object.
 */
package app.feed

import app.quiz.QuizItem
import io.reactivex.subjects.BehaviorSubject
import othermedia.android.clubcast_lib.fensatro_database.entities.quizzes.Quiz_entity

class QuizQuestionsLoader(
    val subject: BehaviorSubject<List<QuizItem>>,
    val repository: PredictionProgress
) : Function1<Quiz_entity?, Unit> {

    override fun invoke(entity: Quiz_entity?) {
        val quiz = entity!!
        val questionStore = repository.questions

        questionStore.clear()

        val items = mutableListOf<QuizItem>()

        for (question in quiz.field_cc_questions) {
            questionStore.add(question!!)
            items.add(QuizItem.QuestionItem(question))
        }

        // The index is taken before the end item is added: three questions give 2, and no
        // questions give -1.
        repository.lastQuestionIndex = items.size - 1
        items.add(QuizItem.EndItem())

        subject.onNext(items)
        repository.onQuestionsLoaded()
    }
}
