package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;

import app.base.MatchesListFeed;
import app.feed.MultiTaskHandler;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed;

/**
 * The club's content feed, stored and fetched, passed to the object returned by fetchContentFeeds.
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
     * The stored feed is added to the list first and the network source second. Each value
     * reaching onNext() is passed on unless it is null; a failed fetch is reported only after the
     * stored feed has gone through.
     */
    @SuppressLint("CheckResult")
    public final synchronized ReplaySubject<ContentFeed> fetchContentFeeds() {
        ReplaySubject<ContentFeed> subject = ReplaySubject.create();
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        flowables.add(
                ((Maybe<ContentFeed>) database.getContentFeedDao().getAll()).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        Observable source = Observable.create(new MultiTaskHandler(1, this, feedName));
        source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        flowables.add(source);
        Observable.mergeDelayError(flowables).subscribe(new Observer<Object>() {
            @Override
            public final void onSubscribe(Disposable disposable) { }

            @Override
            public final void onNext(Object o) {
                ContentFeed contentFeed = (ContentFeed) o;
                if (contentFeed != null) subject.onNext(contentFeed);
            }

            @Override
            public final void onError(Throwable throwable) {
                // Errors are always passed on, as is completion.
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
