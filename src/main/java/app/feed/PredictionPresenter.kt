package app.feed

import android.content.Context
import content.ContentItem
import repository.IndexRepository

class PredictionPresenter(context: Context) : BaseContentPresenter(context) {

    val repository: IndexRepository

    /**
     * Double-checked lock on the IndexRepository class, so concurrent presenters create a single
     * repository. This context is used only when the instance is first created.
     */
    init {
        if (IndexRepository.instance == null) {
            synchronized(IndexRepository::class.java) {
                if (IndexRepository.instance == null) IndexRepository.instance =
                    IndexRepository(context)
            }
        }
        // Every presenter shares the one process-wide repository.
        repository = IndexRepository.instance
    }

    /**
     * Intentionally empty for this presenter; the subject receives nothing from it.
     */
    override fun loadMatchContent(i: Int, match_id: String, maListBehaviorSubject: o7.a_2<List<ContentItem>>) {
    }

    companion object {
        /**
         * Nothing in this class assigns instance.
         */
        @JvmField
        var instance: PredictionPresenter? = null
    }
}
