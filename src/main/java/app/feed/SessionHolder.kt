package app.feed

import android.content.Context
import app.feed2.ContentCache
import app.login.AuthRepository
import app.player.PlayerAccess
import playback.PlaybackAuthorizer

class SessionHolder(context_: Context) : AuthRepository(context_) {
    val mAccountRepository: AccountRepository = AccountRepository.getInstance(context_)
    val mRepository: ContentCache?
    val mProfileRepository: FensaTroProfileViewModel?

    init {
        // Both shared caches use the same double-checked creation, and each field then keeps
        // whichever instance exists after the check.
        if (ContentCache.instance == null) {
            synchronized(ContentCache::class.java) {
                if (ContentCache.instance == null) {
                    ContentCache.instance = ContentCache(context_)
                }
            }
        }
        mRepository = ContentCache.instance
        if (FensaTroProfileViewModel.instance == null) {
            synchronized(FensaTroProfileViewModel::class.java) {
                if (FensaTroProfileViewModel.instance == null) {
                    FensaTroProfileViewModel.instance = FensaTroProfileViewModel(context_)
                }
            }
        }
        mProfileRepository = FensaTroProfileViewModel.instance
    }

    /** The signed-in account that the access check validates. */
    val account: AccountRepository? get() = mAccountRepository

    /** The video-session feed that the access check asks for a player session. */
    val session: ContentCache? get() = mRepository

    val contentCache: ContentCache? get() = mRepository

    /** The profile and the role-based entitlements that an entry's tags are matched against. */
    val profile: FensaTroProfileViewModel? get() = mProfileRepository

    /** True once the configuration's role-based entitlements are loaded. */
    val isConfigured: Boolean get() = mProfileRepository?.cache?.isEmpty() == false

    /** Reports a failure code for the entry to the listener. */
    fun fail(code: Int, entryId: String, listener: PlaybackAuthorizer.PlaybackListener) {
        PlaybackAccess(listener).onStatusCode(code)
    }

    /**
     * Checks the sign-in and asks the session server for the entry under the validated account's
     * token (the given one, empty from PlaybackHelper, is not sent); the server answers from the
     * signed-in user's roles.
     */
    fun authorize(token: String, entryId: String, listener: PlaybackAuthorizer.PlaybackListener) {
        checkAccess(3, entryId, PlaybackAccess(listener))
    }

    /** Hands the access check's answer to a playback listener: a session plays, a code fails. */
    class PlaybackAccess(val listener: PlaybackAuthorizer.PlaybackListener) : PlayerAccess.LoginListener {
        override fun onStatusCode(code: Int) = listener.onFailure(code)
        override fun onSessionReceived(session: String) = listener.onSuccess(session)
    }

    companion object {

        /**
         * Volatile, so a holder set on one thread is visible to other threads without locking.
         */
        @Volatile
        var current: SessionHolder? = null

        /** The name MainActivity reads the shared holder under. */
        var instance: SessionHolder?
            get() = current
            set(value) { current = value }
    }
}
