/*
 * Builds an in-memory map of quizzes from two streams and republishes copies of it. Construction
 * creates the shared ContentsRepository and LiveCastRepository if needed and subscribes at once.
 * Content references are stored under their toString keys. Timeline content items with relation
 * type 13 become quiz entries with numbered, de-duplicated questions. Both handlers run on the
 * computation scheduler, change quizzes under its own lock, and then push a HashMap copy on
 * quizzesLiveData.
 */
package app.feed

import android.content.Context

import java.util.HashMap

import data.ContentsRepository
import data.LiveCastRepository
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.quizzes.Quiz_entity

class QuizRepository(context: Context) {

    /**
     * Guarded by synchronized(quizzes) in both handlers, which can run on different computation
     * threads.
     */
    val quizzes = hashMapOf<String, Quiz_entity>()
    /**
     * Carries copies rather than quizzes itself. Each copy is shallow, so the Quiz_entity objects
     * are shared and later edits to them show through.
     */
    val quizzesLiveData = BehaviorSubject.create<HashMap<String, Quiz_entity>>()

    init{
        if (ContentsRepository.instance == null) {
            synchronized(ContentsRepository::class.java) {
                if (ContentsRepository.instance == null) {
                    ContentsRepository.instance = ContentsRepository(context)
                }
            }
        }
        val contentsRepository = ContentsRepository.instance
        if (LiveCastRepository.instance == null) {
            synchronized(LiveCastRepository::class.java) {
                if (LiveCastRepository.instance == null) {
                    LiveCastRepository.instance = LiveCastRepository(context)
                }
            }
        }
        val liveCastRepository = LiveCastRepository.instance

        // Only the creation of the observable happens under the LiveCastRepository lock; its
        // emissions are handled later on the computation scheduler.
        val contentsLoadingSource =
                synchronized(liveCastRepository!!) { liveCastRepository.loadContentReferences() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(
                                        { items -> synchronized(quizzes) { items?.forEach {item ->

                                            quizzes.put(item.toString(), item)

                                        }
                                                // Published once per emission, after every item is
                                                // put, while the lock is still held.
                                                quizzesLiveData.onNext(HashMap(quizzes))
                                        }

                                        },
                                        {}
                        )



        // The timeline is filtered with QuizFilterSorter on the worker scheduler before matching.
        // When an emission holds quiz content, the whole map is republished, as after a load of
        // references.
        val timelineSource =
                synchronized(contentsRepository!!) { contentsRepository.loadTimeline() }
                        .subscribeOn(Schedulers.io())
                        .map {
                            // QuizFilterSorter removes items in place and apply returns the same
                            // list, so map passes the trimmed list on.
                            it.apply(QuizFilterSorter())
                        }
                        .observeOn(Schedulers.computation())
                        .subscribeBy(
                                onError = {},
                                onNext = {

                                    synchronized(quizzes) { it.forEach { quizItem ->
                                        if (quizItem is FeedItem.ContentItem) {
                                            (quizItem.content as? Contents_entity)?.let {
                                                // The `in listOf(13)` test is an equality test with
                                                // 13; a missing relation gives a null type, which
                                                // fails it.
                                                if (it.relation?.relation_type_id in listOf(13)) {
                                                    // An existing entry is looked up by the relation
                                                    // value, whereas a new entry is stored below under
                                                    // the content id.
                                                    val relatedQuiz = quizzes[it.relation?.relation_value]

                                                    if (relatedQuiz != null) {
                                                        // Inside apply, `it` still names the content entity
                                                        // from let, while quiz_data belongs to the quiz
                                                        // entity.
                                                        relatedQuiz.apply {
                                                            // Each emission replaces the questions as a whole
                                                            // rather than merging them.
                                                            quiz_data = PersistableWrapper()
                                                            // order counts up before de-duplication, so the kept
                                                            // questions can have gaps. Example: ids [a, a, b]
                                                            // get orders 1, 2 and 3, and distinctBy id keeps a
                                                            // with 1 and b with 3. The second distinctBy then
                                                            // keeps the first question of each name.
                                                            var order = 1
                                                            quiz_data?.questions = it.quiz
                                                                    ?.mapIndexed { index, quizQuestion ->
                                                                        QuizPredictionQuestion(it.id, quizQuestion.id, order++,
                                                                                quizQuestion.title, null, quizQuestion)
                                                                    }
                                                                    ?.distinctBy { question ->
                                                                        question.id
                                                                    }
                                                                    ?.distinctBy { question ->
                                                                        question.quiz_question_name
                                                                    }
                                                        }
                                                    } else {
                                                        // A content item without a matching quiz becomes a
                                                        // new Quiz_entity holding its id and title, with
                                                        // nulls otherwise. It then gets its questions the
                                                        // same way as an existing quiz.
                                                        quizzes.put(
                                                                it.id.toString(),
                                                                Quiz_entity(
                                                                        it.id,
                                                                        it.title,
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        PersistableWrapper(),
                                                                        null))

                                                        quizzes[it.id.toString()]?.apply {
                                                            quiz_data = PersistableWrapper()

                                                            var order = 1
                                                            quiz_data?.questions = it.quiz?.mapIndexed { index, quizQuestion ->
                                                                QuizPredictionQuestion(it.id, quizQuestion.id, order++, quizQuestion.title, null, quizQuestion)
                                                            }?.distinctBy {
                                                                        question ->
                                                                question.id
                                                            }
                                                                    ?.distinctBy {question ->
                                                                        question.quiz_question_name
                                                                    }
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }
                                        // Tests the filtered list, so an emission without
                                        // relation-type-13 content publishes nothing.
                                        if (it.isNotEmpty()) quizzesLiveData.onNext(HashMap(quizzes))
                                    }

                                })
    }

    /**
     * Used as an in-place filter that keeps only content items whose content is a Contents_entity
     * with relation type 13. The kept items stay in their order.
     */
    class QuizFilterSorter() : (MutableList<FeedItem>) -> Unit {
        override fun invoke(items: MutableList<FeedItem>) {
            items.retainAll { it is FeedItem.ContentItem && (it.content as? Contents_entity)?.relation?.relation_type_id in listOf(13) }
        }
    }

    companion object {

        /**
         * Filled lazily by callers with the double-checked pattern seen in PredictionProgress.
         */
        var INSTANCE: QuizRepository? = null
    }
}
