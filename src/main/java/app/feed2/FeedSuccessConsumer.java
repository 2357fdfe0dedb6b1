package app.feed2;

import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

/**
 * Kind 0 expects a NewsFeed and any other kind a List. In both cases a non-null value is saved
 * first, then passed to b(), and a() is called.
 */
public final class FeedSuccessConsumer implements d6.d {

    public final io.reactivex.m emitter;
    public final NewsRepository owner;
    public final int kind;

    public FeedSuccessConsumer(final NewsRepository repository, final k6.c_2.a_2 content, int kindOfRunnable) {
        super();
        this.kind=kindOfRunnable;
        this.owner = repository;
        emitter=content;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        io.reactivex.m emitter = this.emitter;
        NewsRepository repository = this.owner;
        switch(kind) {
            case 0: {
                NewsFeed feed = (NewsFeed) value;
                // A null value skips the save but is still passed to b().
                if (feed != null) {
                    new Thread(new SaveNewsFeedTask(repository, feed)).run();
                }
                k6.c_2.a_2 contentEmitter = (k6.c_2.a_2) emitter;
                contentEmitter.b(feed);
                contentEmitter.a();

                break;
            }
            default: {
                List list = (List) value;
                if (list != null) {
                    new Thread(new SaveCategoriesTask(repository, list)).run();
                }
                k6.c_2.a_2 contentEmitter = (k6.c_2.a_2) emitter;
                contentEmitter.b(list);
                contentEmitter.a();
                break;
            }
        }
    }
}
