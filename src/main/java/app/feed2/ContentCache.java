package app.feed2;

import android.content.Context;

import app.feed.AccountRepository;

/**
 * Cache holding a shared static instance. It is also the video-session feed of the entitlement
 * check: RequestSubscriber's authorized kind and RequestEmitter's session kind fetch through it.
 */
public final class ContentCache extends ServiceFeed {

    //
    // Core Properties

    public static ContentCache instance;


    //
    // Methods

    public ContentCache(Context context) {
        // Adds no state beyond the static instance field; the application context outlives any screen.
        super(context.getApplicationContext());
    }

    /**
     * A player session can be asked for straight away while the account holds a validated token.
     */
    public boolean isActive() {
        return AccountRepository.instance != null && AccountRepository.instance.authToken != null;
    }
}
