/*
 * Scores quiz answers against the loaded questions and publishes a summary. Constructing it shares
 * QuizRepository.INSTANCE and creates it at most once. questions and answers are public lists that
 * publishSummary reads; onQuestionsLoaded clears the answers and then publishes a three-part
 * summary on a BehaviorSubject.
 */
package app.feed

import android.content.Context

import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcChoice
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcQuestion

class PredictionProgress(context: Context, val label: String) {
    val quizRepository: QuizRepository? = run {
        if (QuizRepository.INSTANCE == null) {
            synchronized(QuizRepository::class.java) {
                if (QuizRepository.INSTANCE == null) {
                    QuizRepository.INSTANCE = QuizRepository(context)
                }
            }
        }
        QuizRepository.INSTANCE
    }
    val questions = mutableListOf<FieldCcQuestion>()
    val summary = BehaviorSubject.create<List<String>>()
    val progress = BehaviorSubject.create<Int>()


    val answers = mutableListOf<Boolean>()

    var pendingCount : Int = 0
    var answeredCount : Int = 0

    /** Index of the last question card (the summary card follows it); -1 while there is none. */
    var lastQuestionIndex: Int = -1

    /** A newly loaded quiz starts unanswered. */
    fun onQuestionsLoaded() {
        answers.clear()
        publishSummary()
    }

    /** Gets the choices to mark after an answer: the correct one alone, or all of them. */
    interface ResultListener {
        fun onResult(choices: ArrayList<FieldCcChoice>)
    }

    fun publishSummary() {

        // Counts the answers equal to true. Example: answers [true, false, true] with 5 questions
        // publish ["2", "5", "2/5"].
        val correctAnswers = answers.filter { it == true }

        val summaryText = arrayOf(correctAnswers.size.toString(), questions.size.toString(), "${correctAnswers.size}/${questions.size}")

        progressLevel(correctAnswers.size, questions.size)

        summary.onNext(listOf(*summaryText))
    }

    companion object {
        const val LOW_PROGRESS = 0
        const val AVERAGE_PROGRESS = 1
        const val HIGH_PROGRESS = 2

        /**
         * Halving uses integer division. For goal 5, current 2 gives LOW and current 3 gives
         * AVERAGE. Goal 0 with current 0 gives HIGH, and any null argument gives AVERAGE.
         */
        fun progressLevel(current: Int?, goal: Int?) : Int {
            if (current != null && goal != null) {
                if (current == goal) return HIGH_PROGRESS
                if (current <= goal / 2) return LOW_PROGRESS
            }
            return AVERAGE_PROGRESS
        }

    }
}
