/*
 * Receives the outcome of an access-token request. A failure message is reported to the emitter. A
 * token is used to fetch the profile, but only when the device is online and the repository's
 * throttle admits this user id. Results flow to ProfileFeedHandler, errors to ProfileErrorHandler,
 * and completion to CompleteEmitterRunnable.
 */
package app.feed2

import app.helpers.CcaEventHelper
import app.network.NetworkRequest
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import standings.PredictionListener

class ProfileTokenCallback(val profileService: ProfileRepository, val userId:String,
                           val emitter: ObservableEmitter<ClubCastProfileFeed>): PredictionListener {
    override fun request(message: String) {
        if (!emitter.isDisposed){
            CcaEventHelper.reportError(message,emitter)
        }
    }

    override fun requestWithToken(accessToken: String) {
        val token = "Bearer $accessToken"
        if (Connectivity.isNetworkConnected(profileService.context)) {
            // When tryAcquire refuses this user id, no request is made and control falls through
            // to complete the emitter without an item.
            if (profileService.tryAcquire(userId)) {
                NetworkRequest(profileService.context).createService(null)
                        .getProfile(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(
                                { ProfileFeedHandler(profileService, emitter)(it) },
                                { ProfileErrorHandler(emitter)(it) },
                                CompleteEmitterRunnable(emitter, 0)
                        )
                // Returning here leaves completion to the request's own handlers.
                return
            }
        } else {
            // When offline, the throttle entry for this user is cleared before not_connected is
            // reported.
            profileService.clearThrottle(userId)
            if (!emitter.isDisposed) {
                CcaEventHelper.reportError("not_connected", emitter)
            }

        }
        emitter.onComplete()
    }

}
