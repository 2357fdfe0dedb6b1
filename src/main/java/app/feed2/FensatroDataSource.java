/*
 * Builds a stats feed cache from one context, wired to the app database, the shared
 * MatchRepository instance and a new FeedService, with lastId set to a fixed string.
 */
package app.feed2;

import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.base.StatsFeedCache;
import feed.FeedService;

public final class FensatroDataSource extends StatsFeedCache {

    public static volatile FensatroDataSource instance;

    public FensatroDataSource(Context context) {
        super(context);
        this.database = WbaDatabase.getInstance(context);
        this.matchStore = MatchRepository.getInstance(context);
        this.lastId = "YOUR_SERVICE_ID";
        this.feedService = new FeedService(context);
    }

}
