package app.feed2

import auth.TokenManager
import cms.ClubCmsRequest
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.a0_2
import network.ClubCmsRequestFactory
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import util.AuthErrors

class ProfileTokenCallback(val profileService: ProfileRepository, val userId:String,
                           val emitter: ObservableEmitter<ClubCastProfileFeed>):TokenManager.TokenCallback{
    /**
     * Failures reach the emitter only while it is not disposed.
     */
    override fun onFailure(message: String) {
        if (!emitter.isDisposed){
            AuthErrors.logError(message,emitter)
        }
    }

    override fun onTokenReceived(accessToken: String) {
        // getProfile expects the header value with the Bearer scheme in front.
        val token = "Bearer $accessToken"
        if (a0_2.h(profileService.context)) {
            // When tryAcquire refuses, no request is sent and the emitter completes below without
            // a value.
            if (profileService.tryAcquire(userId)) {
                (ClubCmsRequestFactory(profileService.context, 0).createService(null) as ClubCmsRequest)
                        .getProfile(token)
                        .subscribeOn(n7.a_2.c)
                        .observeOn(n7.a_2.b)
                        .subscribe(
                                ProfileFeedHandler(profileService, emitter),
                                ProfileErrorHandler(emitter),
                                CompleteEmitterRunnable(emitter, 0)
                        )
                // Skips the completion below; the request's handlers end the emitter instead.
                return
            }
        } else {
            // The throttle entry for userId is cleared before not_connected is reported.
            profileService.clearThrottle(userId)
            if (!emitter.isDisposed) {
                AuthErrors.logError("not_connected", emitter)
            }

        }
        // Reached only on the throttled path and the not-connected path.
        emitter.onComplete()
    }

}
