package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.MatchesListFeed;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.i_2;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;

/**
 * Singleton cache for the match list feed.
 */
public final class MatchListCache extends MatchesListFeed {

    //
    // Core Properties

    public static MatchListCache instance;

    // State Properties

    public final WbaDatabase database;
    public final String key;

    //
    // Methods

    public MatchListCache(Context applicationContext) {
        super(applicationContext, 1);

        this.key = "YOUR_OUTLET_KEY";

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }

    //
    // Public API for Clients

    @SuppressLint("CheckResult")
    public final synchronized o7.b<MatchListFeed> loadMatchList(String date) {
        // Synchronized on the instance, so concurrent calls build their sources one at a time.
        // Each call returns a new o7.b.
        final o7.b<MatchListFeed> subject = new o7.b<>();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        final i_2 cache = new j6.d<>(database.getPredictionDao().loadByDate(date).f(Schedulers.c), new androidx.constraintlayout.core.state.c_2(21));
        // The cache entry goes first in sources, the network entry second, and both reach
        // MatchListObserver.
        sources.add(cache.d(Schedulers.b).g());

        //
        // Attach Network Query
        final String mKey = feedName + date;
        // mKey joins feedName and date, so each date gets its own key. A null date is appended as
        // the text "null".
        final Observable network = new ObservableCreate<>(new TabTitles(this, mKey, date, 1));
        network.m(Schedulers.c).h(Schedulers.b);
        sources.add(network);

        //
        // Combine Cache and Network Results

        Observable.e(sources)
                .c(new MatchListObserver(subject));

        //
        // Return

        return subject;
    }
}
