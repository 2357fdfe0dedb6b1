/*
 * Passes a failed profile request's error on to the emitter, but only while its downstream has not
 * disposed it.
 */
package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import io.reactivex.ObservableEmitter

class ProfileErrorHandler(val emitter: ObservableEmitter<ClubCastProfileFeed>) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (!emitter.isDisposed) {
            emitter.onError(error!!)
        }
    }
}
