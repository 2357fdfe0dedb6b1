package app.feed2;

import app.base.AbstractFeedCache;

/**
 * Cache holding a shared static instance.
 */
public final class ContentCache extends AbstractFeedCache {

    //
    // Core Properties

    public static ContentCache instance;


    //
    // Methods

    public ContentCache() {
        // Adds no state beyond the static instance field.
        super();
    }
}
