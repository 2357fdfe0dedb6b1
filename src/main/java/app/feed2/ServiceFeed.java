package app.feed2;

import android.content.Context;

import app.base.FeedCache;

/**
 * A feed of video sessions: RequestEmitter's last kind fetches one from the content server under
 * the feed's key and the entry id, and hands it to the emitter as a KSession.
 */
public class ServiceFeed extends FeedCache {

    public ServiceFeed(Context context) {
        super(context);
    }
}
