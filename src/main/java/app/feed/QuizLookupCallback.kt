/*
 * Pushes a single quiz into the subject once quizzes load. The lookup reads the cache's quizzes,
 * not the map passed in, and emits nothing when the id is absent.
 */
package app.feed

import io.reactivex.subjects.BehaviorSubject
import othermedia.android.clubcast_lib.fensatro_database.entities.quizzes.Quiz_entity

internal class QuizLookupCallback(
    val quizCache: QuizRepository,
    val quizId: String,
    val listener: BehaviorSubject<Quiz_entity>
) : (HashMap<String, Quiz_entity>) -> Unit {

    override fun invoke(list: HashMap<String, Quiz_entity>) {
        val quizzes = quizCache.quizzes
        if (quizzes != null && quizzes.containsKey(quizId)) {
            val quizEntity = quizzes[quizId]!!
            listener.onNext(quizEntity)
        }
    }
}
