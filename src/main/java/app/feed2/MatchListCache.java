package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.MatchesListFeed;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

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
    public final synchronized ReplaySubject<MatchListFeed> loadMatchList(String date) {
        // Synchronized on the instance, so concurrent calls build their sources one at a time.
        // Each call returns a new ReplaySubject.
        final ReplaySubject<MatchListFeed> subject = ReplaySubject.create();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        final Maybe cache = database.getMatchListFeedDao().getMatchListByDate(date).subscribeOn(Schedulers.io());
        // The cache entry goes first in sources, the network entry second, and both reach
        // MatchListObserver.
        sources.add(cache.observeOn(Schedulers.computation()).toObservable());

        //
        // Attach Network Query
        final String mKey = feedName + date;
        // mKey joins feedName and date, so each date gets its own key. A null date is appended as
        // the text "null".
        final Observable network = Observable.create(new RequestEmitter(this, mKey, date, 1))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        sources.add(network);

        //
        // Combine Cache and Network Results

        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(sources)
                .subscribe(new MatchListObserver(subject));

        //
        // Return

        return subject;
    }
}
