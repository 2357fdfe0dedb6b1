package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.base.FixtureFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

public final class MatchRepository extends FixtureFeed {

    public static MatchRepository instance;
    public final WbaDatabase database;

    public MatchRepository(Context context) {
        super(context, 1);
        this.database = WbaDatabase.getInstance(context);
    }

    /**
     * Builds the network source for one match. Its key is feedName followed by eid with no
     * separator.
     */
    @SuppressLint("CheckResult")
    public final k6.c_2 fetchMatchWithTimeout(String eid) {
        String s = feedName + eid;
        RequestSubscriber subscriber = new RequestSubscriber(this, s, eid, 2);
        k6.c_2 source = new k6.c_2<>(subscriber);
        source.m(n7.a_2.c).h(n7.a_2.b).f(TimeUnit.MILLISECONDS);
        return source;
    }

    /**
     * The stored match is added first and the network source second. Null matches are dropped.
     */
    @SuppressLint("CheckResult")
    public final synchronized o7.a_2<Match> getMatch(String eid) {
        o7.a_2<Match> subject = new o7.a_2<>();
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        flowables.add(
                database.getProfileDao().getById(eid)
                        .f(n7.a_2.c)
                        .d(n7.a_2.b)
                        .g()
        );
        flowables.add(fetchMatchWithTimeout(eid));
        io.reactivex.l_2.e(flowables)
                .m(n7.a_2.c)
                .h(n7.a_2.b)
                .c(new io.reactivex.p_2() {
                    @Override
                    public final void a(b6.c_2 disposable) { }

                    @Override
                    public final void b(Object o) {
                        Match match = (Match) o;
                        if (match != null) subject.b(match);
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        // Unlike the other repositories here, errors are passed on without
                        // checking o() first.
                        subject.onError(throwable);
                    }

                    @Override
                    public final void onComplete() {
                        subject.onComplete();
                    }
                });
        return subject;
    }

}
