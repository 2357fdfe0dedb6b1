package app.explorer

import app.feed.BaseRepository
import app.feed.message.NewsCategoryMessage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed

/**
 * The Explore screen's cards: the news categories of the repository's news store, a category card
 * each, emitted once as one list when the stored copy and the club API's have both answered (the
 * last list that arrived wins), then completes.
 */
class ExplorerSource(private val repository: BaseRepository) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        var latest: List<NewsCategoryFeed>? = null
        val finish = {
            latest?.let { categories -> emitter.onNext(categories.map { NewsCategoryMessage(it) }) }
            emitter.onComplete()
        }
        repository.userStore.loadCategories().subscribe({ latest = it }, { finish() }, { finish() })
    }
}
