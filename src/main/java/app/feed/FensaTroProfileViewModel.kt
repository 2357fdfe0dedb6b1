/*
 * Works out one Boolean verdict from two sources when the view model is built: the profile
 * repository's profile and the database provider's configuration feed, each turned into true or
 * false by a handler. The constructor makes sure both shared singletons exist, keeps them, and
 * then starts buildConditions. That method merges the two sources with delayed errors, and
 * ConditionObserver ANDs every emitted value into a shared BooleanRef. On completion the final
 * value goes into a ReplaySubject, and any error yields false. The constructor subscribes to that
 * subject without using its value.
 */
package app.feed

import android.content.Context
import app.feed2.FensaTroDatabaseProvider
import app.feed2.ProfileRepository
import app.push.PushDecoder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import kotlin.jvm.internal.Ref
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed

class FensaTroProfileViewModel(context: Context) : PushDecoder() {

    val clubRepository: ProfileRepository

    val settingsRepository: FensaTroDatabaseProvider

    val cache = HashMap<String, List<String>>()

    var profile: ClubCastProfileFeed? = null

    companion object {
        @JvmField
        var instance: FensaTroProfileViewModel? = null
    }

    init {
        // Double-checked locking: the unlocked check skips the lock once the repository exists,
        // and the second check inside the lock stops two threads from each creating one.
        if (ProfileRepository.instance == null) {
            synchronized(ProfileRepository::class.java) {
                if (ProfileRepository.instance == null) {
                    ProfileRepository.instance = ProfileRepository(context)
                }
            }
        }
        clubRepository = ProfileRepository.instance!!

        if (FensaTroDatabaseProvider.instance == null) {
            synchronized(FensaTroDatabaseProvider::class.java) {
                if (FensaTroDatabaseProvider.instance == null) {
                    FensaTroDatabaseProvider.instance = FensaTroDatabaseProvider(context)
                }
            }
        }
        settingsRepository = FensaTroDatabaseProvider.instance!!

        // The evaluation starts as soon as the view model exists; this subscribe neither keeps nor
        // reacts to the verdict.
        buildConditions()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe()
    }

    // Emits true only when every source emitted true; emits false on any error.
    fun buildConditions(): ReplaySubject<Boolean> {
        // A ReplaySubject keeps the single verdict for subscribers that arrive after it was
        // emitted.
        val result = ReplaySubject.create<Boolean>()
        val sources = ArrayList<Observable<Boolean>>(0)
        sources.clear()

        // The profile: true when it has roles; an error gives false.
        val profileSource = Observable.create<Boolean> { emitter ->
            clubRepository.fetchProfile().subscribe({ ProfileFeedHandler(this, emitter)(it) },
                { emitter.onNext(false); emitter.onComplete() })
        }
        profileSource.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
        sources.add(profileSource)

        // The configuration: true when it has role-based entitlements; an error gives false.
        val settingsSource = Observable.create<Boolean> { emitter ->
            settingsRepository.observeFeed().subscribe({ EntitlementLoadedHandler(this, emitter)(it) },
                { emitter.onNext(false); emitter.onComplete() })
        }
        settingsSource.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
        sources.add(settingsSource)

        // The accumulator starts at true so that two true values keep it true; for example, true
        // then false gives false, and a later true cannot bring it back.
        val accumulator = Ref.BooleanRef()
        accumulator.element = true

        // mergeDelayError holds back any error until both sources have finished, so one failing
        // source does not cut the other short.
        Observable.mergeDelayError(sources).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(ConditionObserver(accumulator, result))

        return result
    }

    /**
     * Folds every Boolean into the shared accumulator and reports only at the end. A source that
     * emits nothing leaves the value unchanged, so no emissions at all yield true.
     */
    class ConditionObserver(
        val accumulator: Ref.BooleanRef,
        val result: ReplaySubject<Boolean>
    ) : Observer<Any> {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(value: Any) {
            val succeeded = value as Boolean
            accumulator.element = accumulator.element && succeeded
        }

        /**
         * An error replaces the verdict with false, whatever had been accumulated.
         */
        override fun onError(t: Throwable) {
            result.onNext(false)
            result.onComplete()
        }

        override fun onComplete() {
            val value = accumulator.element
            result.onNext(value)
            result.onComplete()
        }
    }
}
