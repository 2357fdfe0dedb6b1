/*
 * Handles a fetched profile feed: a non-null feed is inserted into the local profile table, then
 * the feed is emitted and the emitter completed.
 */
package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import io.reactivex.ObservableEmitter

class ProfileFeedHandler(val repository: ProfileRepository,
                         val emitter: ObservableEmitter<ClubCastProfileFeed>) :
        (ClubCastProfileFeed?) -> Unit {
    override fun invoke(feed: ClubCastProfileFeed?) {
        if (feed != null) {
            Thread { repository.database.getFensaTroProfileDao().insert(feed) }.run()
        }
        emitter.onNext(feed!!)
        emitter.onComplete()
    }
}
