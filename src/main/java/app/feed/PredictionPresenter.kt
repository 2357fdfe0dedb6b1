package app.feed

import android.content.Context
import app.feed2.ContentReferenceCache
import app.list.ListItem
import io.reactivex.subjects.BehaviorSubject

class PredictionPresenter(context: Context) : BaseRepository(context) {

    val repository: ContentReferenceCache

    /**
     * Double-checked lock on the ContentReferenceCache class, so concurrent presenters create a single
     * repository. This context is used only when the instance is first created.
     */
    init {
        if (ContentReferenceCache.instance == null) {
            synchronized(ContentReferenceCache::class.java) {
                if (ContentReferenceCache.instance == null) ContentReferenceCache.instance =
                    ContentReferenceCache(context)
            }
        }
        // Every presenter shares the one process-wide repository.
        repository = ContentReferenceCache.instance!!
    }

    /**
     * Intentionally empty for this presenter; the subject receives nothing from it.
     */
    override fun loadMatches(i: Int, match_id: String?, maListBehaviorSubject: BehaviorSubject<List<ListItem>>?) {
    }

    companion object {
        /**
         * Nothing in this class assigns instance.
         */
        @JvmField
        var instance: PredictionPresenter? = null
    }
}
