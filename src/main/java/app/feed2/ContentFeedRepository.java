package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.List;

import app.base.MatchesListFeed;
import app.feed.MultiTaskHandler;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed;

/**
 * Fixture lists from the database are wrapped into ContentFeed values and passed to the object
 * returned by fetchContentFeeds.
 */
public final class ContentFeedRepository extends MatchesListFeed {

    public final WbaDatabase database;
    public final Object lock;
    public Integer version;

    public ContentFeedRepository(Context context) {
        super(context, 0);
        this.lock = new Object();
        this.version = 1;
        this.database = WbaDatabase.getInstance(context);
    }

    /**
     * The cached fixture source is added to the list first and the network source second. Each
     * value reaching b() is passed on unless it is null.
     */
    @SuppressLint("CheckResult")
    public final synchronized o7.b<ContentFeed> fetchContentFeeds() {
        o7.b<ContentFeed> subject = new o7.b<>();
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        flowables.add(
                new j6.d<>(
                        database.getFixtureDao().getAll().f(n7.a_2.c),
                        (List sections) -> {
                            // The whole fixture list becomes the feed's sections, and no other
                            // field of the new ContentFeed is set.
                            ContentFeed contentFeed = new ContentFeed();
                            contentFeed.setSections(sections);
                            return contentFeed;
                        }
                )
                        .d(n7.a_2.b)
                        .g()
        );
        io.reactivex.l_2 source = new k6.c_2<>(new MultiTaskHandler(1, this, feedName));
        source.m(n7.a_2.c).h(n7.a_2.b);
        flowables.add(source);
        io.reactivex.l_2.e(flowables).c(new io.reactivex.p_2() {
            @Override
            public final void a(b6.c_2 disposable) { }

            @Override
            public final void b(Object o) {
                ContentFeed contentFeed = (ContentFeed) o;
                if (contentFeed != null) subject.b(contentFeed);
            }

            @Override
            public final void onError(Throwable throwable) {
                // Errors are passed on only when o() returns true, but completion is always passed
                // on.
                if (subject.o()) subject.onError(throwable);
            }

            @Override
            public final void onComplete() {
                subject.onComplete();
            }
        });
        return subject;
    }

}
