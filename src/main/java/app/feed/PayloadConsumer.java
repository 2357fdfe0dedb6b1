/*
 * Completes an emitter for one of three jobs picked by kind, each taking the value t once: kind 0
 * appends a MatchMessage to a list, kind 1 tags a fixture feed with a key and runs a scheduling
 * task, and every other kind caches a news category feed.
 */
package app.feed;

import app.feed.message.MatchMessage;
import app.feed2.CacheCategoryTask;
import app.feed2.CacheStore;
import app.feed2.FeedRepository;
import app.feed2.ScheduleFixturesTask;
import java.io.Serializable;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

public final class PayloadConsumer implements Consumer<Object>
{
    public final ObservableEmitter emitter;
    public final Object payload, extra;
    public final int kind;

    public PayloadConsumer(
            Object payload,
            Serializable extra,
            ObservableEmitter emitter,
            int kind
    )
    {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object t)
    {
        switch (kind)
        {
            case 0:
            {
                Match match = (Match) payload;
                List list = (List) extra;
                Boolean result = (Boolean) t;
                // The list goes to onNext only for a present match and a true result; onComplete is
                // called either way.
                if (
                        match != null
                                && result
                )
                {
                    // The list passed in is changed in place and then emitted.
                    list.add(new MatchMessage(match));
                    emitter.onNext(list);
                }
                emitter.onComplete();
            }
            break;
            case 1:
            {
                FeedRepository owner = (FeedRepository) payload;
                String key = (String) extra;
                FixtureListFeed feed = (FixtureListFeed) t;
                // The key is set before the task runs, so the task and the subscriber both see it.
                feed.setContestant_id(key);
                // run() on a Thread executes the task on the calling thread, so it finishes before
                // the feed goes to onNext.
                new Thread(new ScheduleFixturesTask(owner, feed)).run();
                emitter.onNext(feed);
                emitter.onComplete();
            }
            break;
            // Covers every kind other than 0 and 1; the key passed in picks the cache entry.
            default:
            {
                CacheStore owner = (CacheStore) payload;
                String key = (String) extra;
                NewsCategoryFullListFeed feed = (NewsCategoryFullListFeed) t;
                // A null feed is not cached but still goes to onNext.
                if (feed != null)
                    new Thread(new CacheCategoryTask(owner, key, feed)).run();
                // Because the task ran inline, caching has finished when the feed is emitted.
                emitter.onNext(feed);
                emitter.onComplete();
            }
        }
    }
}
