package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.VideoFeed;
import app.feed.LoadSubscriber;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.i_2;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

/**
 * Singleton cache for the video sections feed.
 */
public final class VideoSectionCache extends VideoFeed {

    //
    // Core Properties

    public static VideoSectionCache instance;

    // State Properties
    public Integer latestId = 1;
    public final WbaDatabase database;
    public final Object lock = new Object();

    //
    // Methods

    public VideoSectionCache(Context applicationContext) {
        super(applicationContext, 1);

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }

    //
    // Public API for Clients

    @SuppressLint("CheckResult")
    public final synchronized o7.b<VideoSectionFeed> loadVideoSections() {
        // Synchronized on the instance, so concurrent calls build their sources one at a time.
        // Each call returns a new o7.b.
        final o7.b<VideoSectionFeed> subject = new o7.b<>();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        final i_2 cache = new j6.d<>(database.getCompetitionDao().load().f(Schedulers.c), new androidx.paging.d(this, 17));
        // Reads getCompetitionDao, the DAO VideoSectionStoreTask writes. This cache entry precedes
        // the network entry.
        sources.add(cache.d(Schedulers.b).g());

        //
        // Attach Network Query

        final Observable network = new ObservableCreate<>(new LoadSubscriber(4, this, feedName));
        network.m(Schedulers.c).h(Schedulers.b);
        // The network entry is second in sources, and both reach VideoSectionObserver.
        sources.add(network);

        //
        // Combine Cache and Network Results


        Observable.e(sources).c(new VideoSectionObserver(subject));

        //
        // Return

        return subject;
    }

}
