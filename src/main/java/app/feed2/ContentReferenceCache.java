package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.LegacyListFeed;
import app.feed.SubscribeDispatcher;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.i_2;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/**
 * Singleton cache for the content references feed.
 */
public final class ContentReferenceCache extends LegacyListFeed {

    //
    // Core Properties

    public static ContentReferenceCache instance;

    // State Properties

    public final WbaDatabase database;

    //
    // Methods

    public ContentReferenceCache(Context applicationContext) {
        super(applicationContext, 2);

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }


    //
    // Public API for Clients

    @SuppressLint("CheckResult")
    public final synchronized o7.b<List<FieldCcContentReference>> loadContentReferences() {
        // Synchronized on the instance, so concurrent calls build their sources one at a time.
        // Each call returns a new o7.b.
        final o7.b<List<FieldCcContentReference>> subject = new o7.b<>();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        final i_2 cache = database.getContentDao().loadAll().f(Schedulers.c);
        // The DAO query goes in directly, without the j6.d wrapper the other caches use. It is the
        // first entry in sources.
        sources.add(cache.d(Schedulers.b).g());

        //
        // Attach Network Query

        final Observable network = new ObservableCreate<>(new SubscribeDispatcher(2, this, feedName));
        network.m(Schedulers.c).h(Schedulers.b);
        // The network entry follows the cache entry, and both reach ContentReferenceObserver.
        sources.add(network);

        //
        // Combine Cache and Network Results

        Observable.e(sources).c(new ContentReferenceObserver(subject));

        //
        // Return

        return subject;
    }
}
