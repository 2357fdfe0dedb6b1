package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.List;

import app.base.FeedCache;
import app.feed.ActionDispatcher;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;

public final class LiveStreamsRepository extends FeedCache {

    public static LiveStreamsRepository instance;

    public final WbaDatabase database;
    public final Context context;

    public LiveStreamsRepository(Context context) {
        super(context);
        this.context = context;
        this.database = WbaDatabase.getInstance(context);
    }

    /**
     * Stored streams are added first and the network source second. Null lists are dropped.
     */
    @SuppressLint("CheckResult")
    public final synchronized o7.a_2<List<LiveStreamsFeed>> getLiveStreams() {
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        o7.a_2<List<LiveStreamsFeed>> onSubject = new o7.a_2<>();
        flowables.add(
                database.getTickerDao().getAll()
                        .f(n7.a_2.c)
                        .d(n7.a_2.b)
                        .g()
        );
        io.reactivex.l_2 source = new k6.c_2<>(new ActionDispatcher(this, 1));
        source.m(n7.a_2.c).h(n7.a_2.b);
        flowables.add(source);
        io.reactivex.l_2.e(flowables).m(n7.a_2.c).h(n7.a_2.b).c(new io.reactivex.p_2() {
            @Override
            public final void a(b6.c_2 disposable) { }

            @Override
            public final void b(Object o) {
                List liveStreamsFeeds = (List) o;
                if (liveStreamsFeeds != null) onSubject.b(liveStreamsFeeds);
            }

            @Override
            public final void onError(Throwable throwable) {
                // Every error becomes a new Throwable with the message "error", so the original
                // message and cause never reach subscribers. It is passed on only when o() returns
                // true.
                if (onSubject.o()) onSubject.onError(new Throwable("error"));
            }

            @Override
            public final void onComplete() {
                onSubject.onComplete();
            }
        });
        return onSubject;
    }

}
