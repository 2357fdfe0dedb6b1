/*
 * Maps values in feed streams, with the behaviour picked by kind. Kinds 0 and 1 return the feed
 * unchanged but record its hashCode as the cache's full or latest version, each under its own
 * lock. Any other kind stamps the feed's id onto each of its items as the category id.
 */
package app.feed2;

import app.base.NewsFeedCache;
import io.reactivex.functions.Function;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

public final class FeedMapper implements Function {

    public final int kind;
    public final CacheStore owner;

    public FeedMapper(CacheStore owner, int kind) {
        super();
        this.kind=kind;
        this.owner=owner;
    }

    @Override
    public final Object apply(Object value) {

        // Kind 0 expects a NewsFeed, while kind 1 and every other kind expect a
        // NewsCategoryFullListFeed; a value of another type fails its cast with
        // ClassCastException.
        switch(kind) {
            case(0): {
                NewsFeedCache t=this.owner;
                NewsFeed feed=(NewsFeed) value;
                var nid = feed.hashCode();
                synchronized(t.fullLock) {
                    {
                        t.fullVersion = nid;
                    }

                    return feed;
                }
            }
            case(1): {
                NewsFeedCache t=this.owner;
                NewsCategoryFeed feed=(NewsCategoryFullListFeed) value;
                var nid = feed.hashCode();
                synchronized(t.latestLock) {
                    {
                        t.latestVersion = nid;
                    }

                    return feed;
                }
            }
            default: {
                NewsCategoryFeed feed=(NewsCategoryFullListFeed) value;
                // A null feed, or one with a null id, is returned as it is with its items
                // untouched. For example, a feed with id "12" and three items leaves all three
                // with category_id "12".
                if (feed != null) {
                    String ecid = feed.getId();
                    if (ecid != null) {
                        List<Item> items = feed.getItems();
                        int startItemPosition = 0;

                        // tag every item with the id of its category
                        while (true) {
                            if (startItemPosition >= items.size()) break;
                            items.get(startItemPosition).setCategory_id(ecid);
                            ++startItemPosition;
                        }
                    }
                }

                return feed;
            }
        }
    }
}
