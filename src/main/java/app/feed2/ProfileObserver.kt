package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import io.reactivex.Observer
import io.reactivex.subjects.ReplaySubject
import io.reactivex.disposables.Disposable

class ProfileObserver(val emitter: ReplaySubject<ClubCastProfileFeed>) : Observer<ClubCastProfileFeed> {
    /**
     * The subscription handle is not kept, so this observer cannot dispose upstream.
     */
    override fun onSubscribe(d: Disposable) {

    }


    override fun onNext(profile: ClubCastProfileFeed) {
        // Profiles are always passed on: the emitter replays them to an observer that subscribes
        // later, and so are errors and completion.
        emitter.onNext(profile)
    }

    override fun onComplete() {
        emitter.onComplete()
    }

    override fun onError(e: Throwable) {
        emitter.onError(e)

    }

}
