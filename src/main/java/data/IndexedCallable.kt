package data

import app.feed2.ContentCache
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.search.VideoSearch
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed

/**
 * Finds one entry for playback. Kind 2 (the one PlaybackHelper asks for) searches the stored video
 * sections for the entry id and emits what it found as a VideoSearch, whose items carry the
 * entry's entitlements; an entry that is not stored gives a search with no items.
 */
class IndexedCallable(val kind: Int, val cache: ContentCache, val entryId: String) : ObservableOnSubscribe<VideoSearch> {

    override fun subscribe(emitter: ObservableEmitter<VideoSearch>) {
        val stored = WbaDatabase.getInstance(cache.context).getVideoSectionFeedDao().observeAll().call() as VideoSectionFeed?
        val search = VideoSearch()
        search.itemData = stored?.sections.orEmpty().flatMap { it.itemData.orEmpty() }
            .filter { it.mediaData?.entryId == entryId }
        emitter.onNext(search)
        emitter.onComplete()
    }
}
