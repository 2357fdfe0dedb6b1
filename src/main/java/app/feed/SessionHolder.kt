package app.feed

import android.content.Context
import app.feed2.ContentCache
import app.login.AuthRepository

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

    companion object {

        /**
         * Volatile, so a holder set on one thread is visible to other threads without locking.
         */
        @Volatile
        var current: SessionHolder? = null
    }
}
