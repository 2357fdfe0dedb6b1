package app.feed

import android.content.Context
import app.feed2.FensaTroDatabaseProvider
import app.feed2.ProfileRepository
import app.push.PushDecoder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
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
        // Double-checked, so concurrent construction still creates one repository. Only the first
        // caller's context is used.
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

        // The combined result is not read here. Subscribing starts both checks.
        buildConditions()
            .subscribeOn(n7.a_2.c)
            .observeOn(n7.a_2.b)
            .subscribe()
    }

    // Emits true only when every source emitted true; emits false on any error.
    fun buildConditions(): o7.b<Boolean> {
        val result = o7.b<Boolean>()
        val sources = ArrayList<Observable<Boolean>>(0)
        sources.clear()

        val profileSource = Observable.create<Boolean>(androidx.core.view.inputmethod.a_2(this, 1))
        profileSource.subscribeOn(n7.a_2.c)
            .observeOn(n7.a_2.b)
        sources.add(profileSource)

        val settingsSource = Observable.create<Boolean>(androidx.paging.d(this, 0))
        settingsSource.subscribeOn(n7.a_2.c)
            .observeOn(n7.a_2.b)
        sources.add(settingsSource)

        // Starting at true means all-true input, or no values at all, yields true. One false keeps
        // it false.
        val accumulator = Ref.BooleanRef()
        accumulator.element = true

        // mergeDelayError holds back an error until every source has finished, so all values are
        // folded in first.
        Observable.mergeDelayError(sources).subscribeOn(n7.a_2.c)
            .observeOn(n7.a_2.b)
            .subscribe(ConditionObserver(accumulator, result))

        return result
    }

    class ConditionObserver(
        val accumulator: Ref.BooleanRef,
        val result: o7.b<Boolean>
    ) : Observer<Any> {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(value: Any) {
            val succeeded = value as Boolean
            accumulator.element = accumulator.element && succeeded
        }

        /**
         * Any error gives false, even if every value received was true.
         */
        override fun onError(t: Throwable) {
            result.onNext(false)
            result.onComplete()
        }

        /**
         * Emits exactly one value and completes, so subscribers never see a partial result.
         */
        override fun onComplete() {
            val value = accumulator.element
            result.onNext(value)
            result.onComplete()
        }
    }
}
