package app.feed2

import android.annotation.SuppressLint
import android.content.Context
import app.base.FeedCache
import app.feed.AccessTokenProvider
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import java.util.ArrayList
import java.util.HashMap

class ProfileRepository(context: Context): FeedCache(context, 0) {

    @JvmField
    val database: WbaDatabase = WbaDatabase.getInstance(context)
    private val profileCache = HashMap<Any, Any>(0)
    @JvmField
    val tokenProvider: AccessTokenProvider?

    init {
        val appContext = this.context
        // Creates the shared token provider once.
        if (AccessTokenProvider.instance == null) {
            // Checked again under the class lock so that repositories created at the same time
            // still make only one provider.
            synchronized(AccessTokenProvider::class.java) {
                if (AccessTokenProvider.instance == null) {
                    AccessTokenProvider.instance = AccessTokenProvider(appContext)
                }
            }
        }
        // Every repository shares this one provider.
        tokenProvider = AccessTokenProvider.instance
    }

    /**
     * Only the setup is serialized; values reach the emitter later, after this returns.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    fun fetchProfile(): o7.b<ClubCastProfileFeed> {
        // A new emitter is made per call and returned before any value arrives.
        val emitter = o7.b<ClubCastProfileFeed>()
        val sources = ArrayList<Observable<ClubCastProfileFeed>>(0)
        sources.clear()
        val background = n7.a_2.c
        val main = n7.a_2.b
        // The stored profile, read on the background scheduler.
        sources.add(database.getNewsCategoryDao()
                .getAll()
                .subscribeOn(background)
                .observeOn(main)
                .toObservable())
        // Nothing runs until merge subscribes; then a fresh access token is requested and the
        // profile is fetched with it.
        val remote = Observable.create<ClubCastProfileFeed> { source ->
            tokenProvider?.fetchAccessToken(ProfileTokenCallback(this, userId, source))
        }
        remote.subscribeOn(background).observeOn(main)
        sources.add(remote)
        // merge emits from both sources as they arrive, so the stored profile may come before or
        // after the remote one.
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
