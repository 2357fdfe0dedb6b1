/*
 * Stores a loaded profile feed on the view model. It then answers true when the feed's roles list
 * is non-empty and false when that list is null or empty, and completes.
 */
package app.feed

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed

class ProfileFeedHandler(val presenter: FensaTroProfileViewModel, val resultEmitter: ObservableEmitter<Boolean>) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val profileFeed = result as ClubCastProfileFeed
        presenter.profile = profileFeed
        resultEmitter.onNext(if (!profileFeed.roles.isNullOrEmpty()) true else false)
        resultEmitter.onComplete()
    }
}
