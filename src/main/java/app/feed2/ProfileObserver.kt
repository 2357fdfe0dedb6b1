package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import io.reactivex.Observer

class ProfileObserver(val emitter: o7.b<ClubCastProfileFeed>) : Observer<ClubCastProfileFeed> {
    /**
     * The subscription handle is not kept, so this observer cannot dispose upstream.
     */
    override fun onSubscribe(d: b6.c_2) {

    }


    override fun onNext(profile: ClubCastProfileFeed) {
        // Profiles and errors are passed on only when emitter.o() is true; completion is always
        // passed on.
        if (emitter != null && emitter.o()) {
            emitter.b(profile)
        }
    }

    override fun onComplete() {
        emitter.onComplete()
    }

    override fun onError(e: Throwable) {
        if (emitter.o()) {
            emitter.onError(e)
        }

    }

}
