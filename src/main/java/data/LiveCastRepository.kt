/*
 * Each emission of the shared content-reference cache is mapped to quiz entities, keeping only
 * references that are quizzes and have a node id.
 */
package data

import android.content.Context
import app.feed2.ContentReferenceCache
import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.quizzes.Quiz_entity

/**
 * The quizzes among the club's content references (type "cc_quiz"), stored first, then fetched.
 */
class LiveCastRepository(val context: Context) {

    /**
     * The cache is created once on the application context and kept in
     * ContentReferenceCache.instance, so later repositories reuse it.
     */
    private val contentReferences: ContentReferenceCache = ContentReferenceCache.instance
        ?: ContentReferenceCache(context.applicationContext).also { ContentReferenceCache.instance = it }

    fun loadContentReferences(): Observable<List<Quiz_entity>?> =
        contentReferences.loadContentReferences().map { references ->
            references.filter { it.type == "cc_quiz" && it.nid != null }.map {
                // The node id becomes the quiz's string id; the title, hero, questions and sponsor
                // pass through unchanged.
                Quiz_entity(it.nid.toString(), it.title, it.fieldHero, it.fieldCcQuestions, it.fieldCcQuizSponsor)
            }
        }

    companion object {
        @JvmField
        var instance: LiveCastRepository? = null
    }
}
