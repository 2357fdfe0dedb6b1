package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.MerchandiseFeed2;
import app.feed.RequestSubscriber;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.i_2;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;

/**
 * Singleton cache for the merchandise feed.
 */
public final class MerchandiseCache extends MerchandiseFeed2 {

    //
    // Core Properties

    public static MerchandiseCache instance;

    // State Properties

    public final WbaDatabase database;

    //
    // Methods

    public MerchandiseCache(Context applicationContext) {
        super(applicationContext);

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }

    //
    // Public API for Clients

    @SuppressLint("CheckResult")
    public final synchronized o7.b<MerchandiseFeed> loadMerchandise() {
        // Synchronized on the instance, so concurrent calls build their sources one at a time.
        // Each call returns a new o7.b.
        final o7.b<MerchandiseFeed> subject = new o7.b<>();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        final i_2 cache = new j6.d<>(database.getStreamDao().load().f(Schedulers.c), new androidx.fragment.app.q_2(this, 16));
        // Reads getStreamDao, the DAO MerchandiseStoreTask writes. This cache entry precedes the
        // network entry in sources.
        sources.add(cache.d(Schedulers.b).g());

        //
        // Attach Network Query

        final Observable network = new ObservableCreate<>(new RequestSubscriber(2, this, feedName));
        network.m(Schedulers.c).h(Schedulers.b);
        sources.add(network);

        //
        // Combine Cache and Network Results

        Observable.e(sources).m(Schedulers.c).i(Schedulers.b).c(new MerchandiseObserver(subject));

        //
        // Return

        return subject;
    }
}
