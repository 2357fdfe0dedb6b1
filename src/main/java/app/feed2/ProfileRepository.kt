/*
 * Loads the user's profile from the local database and from the network together, and hands both
 * to one replayed stream. fetchProfile merges a database read with a remote source that first asks
 * the shared token provider for an access token. ProfileTokenCallback then fetches the profile,
 * and ProfileFeedHandler stores and emits it. The init block sets tokenProvider, which the remote
 * source reads whenever it is subscribed.
 */
package app.feed2

import android.annotation.SuppressLint
import android.content.Context
import app.base.FeedCache
import app.feed.AccessTokenProvider
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import prefs.Preferences
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import java.util.ArrayList
import java.util.HashMap

class ProfileRepository(context: Context): FeedCache(context) {

    @JvmField
    val database: WbaDatabase = WbaDatabase.getInstance(context)
    private val profileCache = HashMap<Any, Any>(0)
    @JvmField
    val tokenProvider: AccessTokenProvider?

    init {
        val appContext = this.context
        // Creates the shared token provider once.
        if (AccessTokenProvider.current == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each creating a provider.
            synchronized(AccessTokenProvider::class.java) {
                if (AccessTokenProvider.current == null) {
                    AccessTokenProvider.current = AccessTokenProvider(appContext)
                }
            }
        }
        tokenProvider = AccessTokenProvider.current
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun fetchProfile(): ReplaySubject<ClubCastProfileFeed> {
        // A ReplaySubject lets a caller that subscribes after the merge has started still receive
        // the earlier profiles and the terminal event.
        val emitter = ReplaySubject.create<ClubCastProfileFeed>()
        val sources = ArrayList<Observable<ClubCastProfileFeed>>(0)
        sources.clear()
        val background = Schedulers.io()
        val main = Schedulers.computation()
        @Suppress("UNCHECKED_CAST")
        sources.add((database.getFensaTroProfileDao()
                .getAll() as io.reactivex.Maybe<ClubCastProfileFeed>)
                .subscribeOn(background)
                .observeOn(main)
                .toObservable())
        val remote = Observable.create<ClubCastProfileFeed> { source ->
            // the throttle key of the profile request is the signed-in user's id
            tokenProvider?.requestToken(ProfileTokenCallback(this, Preferences.getString(context, "user_id"), source))
        }
        remote.subscribeOn(background).observeOn(main)
        sources.add(remote)
        // The merged stream completes only once both sources complete, and an error from either
        // source ends it at once.
        Observable.merge(sources)
                .subscribeOn(background)
                .unsubscribeOn(main)
                .subscribe(ProfileObserver(emitter))
        return emitter
    }

    companion object {
        @JvmField
        var instance: ProfileRepository? = null
    }
}
