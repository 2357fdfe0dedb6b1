/*
 * Loads the players feed for one alias from two sources, the stored copy and a network fetch, and
 * hands each non-null feed to a PlayersCallback. Before each handoff, every person with an
 * external id is indexed into two inherited maps: aliases from person id to external id, and
 * personsById from external id to person. Each map is updated under its own lock. loadPlayers is
 * synchronized, so concurrent calls build their pipelines one at a time, though the pipelines
 * themselves then run on scheduler threads.
 */
package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.List;

import app.base.PlayersCache;
import app.contentapi.ContentApi;
import app.network.NetworkRequest;
import app.util.Connectivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;

public final class PlayersRepository extends PlayersCache {

    public static PlayersRepository instance;

    public final WbaDatabase database;

    public PlayersRepository(Context context) {
        super(context);
        this.database = WbaDatabase.getInstance(context);
    }

    /**
     * Double-checked creation: the unlocked read skips the lock once an instance exists, and the
     * second check inside the lock stops two threads that both saw null from building two. Only
     * the first caller's context is used.
     */
    public static PlayersRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayersRepository.class) {
                if (instance == null) {
                    instance = new PlayersRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * onSuccess may run once for each source that yields a feed, in whichever order they arrive,
     * before the merged stream ends the callback.
     */
    @SuppressLint("CheckResult")
    public final synchronized void loadPlayers(String alias, PlayersCallback callback) {
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        flowables.add(
                database.getPlayersFeedDao().getById(alias).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        // The throttle key joins the feed name with the alias, so each alias is throttled on its
        // own.
        String s = feedName + alias;
        // ConnectedRequestEmitter's kind 2: a throttled alias still fetches when the version is 1;
        // otherwise the stream completes with nothing.
        Observable<Object> source = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context)) {
                if (!tryAcquire(s)) {
                    final Integer state;
                    // The version is shared with the rest of the cache, so it is read under the
                    // same lock other code uses for it.
                    synchronized (lock) {
                        state = version;
                    }
                    if (state != 1) {
                        emitter.onComplete();
                        return;
                    }
                }
                ((ContentApi) new NetworkRequest(context).createService(null)).fetchItems(alias)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new PlayersFeedConsumer(this, emitter, alias), new ErrorConsumer(emitter));
            } else {
                // With no connection, no request is made; the key's throttle is cleared before the
                // "not_connected" report.
                clearThrottle(s);
                if (!emitter.isDisposed()) {
                    CcaEventHelper.reportError("not_connected", emitter);
                }
            }
        });
        // As with the stored source, the work runs on io and items are delivered on computation.
        source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        flowables.add(source);
        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(flowables).subscribe(new Observer<Object>() {
            @Override
            public final void onSubscribe(Disposable disposable) { }

            @Override
            public final void onNext(Object o) {
                PlayersFeed feed = (PlayersFeed) o;
                // A null feed is skipped entirely: no indexing and no callback.
                if (feed != null) {
                    // Index the players by id and by their external id
                    List<Person> persons = feed.getPerson();
                    if (persons != null) {
                        for (int i = 0; i < persons.size(); i++) {
                            Person person = persons.get(i);
                            String externalId = person.getFieldCcExternalId();
                            // A person with no external id is left out of both maps.
                            if (externalId != null) {
                                String id = person.getId();
                                // The two maps take separate locks, so a reader may briefly find
                                // an id in aliases before its person is in personsById.
                                synchronized (aliasLock) {
                                    aliases.put(id, externalId);
                                }
                                synchronized (playersLock) {
                                    personsById.put(externalId, person);
                                }
                            }
                        }
                    }
                    callback.onSuccess(feed);
                }
            }

            @Override
            public final void onError(Throwable throwable) {
                // Only the message reaches the callback, and it is null when the Throwable has
                // none. Because mergeDelayError holds errors back, this runs after the items from
                // the other source.
                callback.onError(throwable.getMessage());
            }

            @Override
            public final void onComplete() {
                callback.onComplete();
            }
        });
    }

}
