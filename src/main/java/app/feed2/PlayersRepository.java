package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.List;

import app.base.PlayersCache;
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
     * Only the first call's context is used. Later calls get the same instance whatever context
     * they pass.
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
     * The stored feed for the alias is added first and the network request second. Values, errors
     * and completion all go to the callback.
     */
    @SuppressLint("CheckResult")
    public final synchronized void loadPlayers(String alias, PlayersCallback callback) {
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        flowables.add(
                new j6.d<>(
                        database.getPlayersDao().getById(alias).f(n7.a_2.c),
                        (PlayersFeed feed) -> feed
                )
                        .d(n7.a_2.b)
                        .g()
        );
        // The request key is feedName and alias joined with no separator, e.g. "p" and "42" give
        // "p42".
        String s = feedName + alias;
        io.reactivex.l_2 source = new k6.c_2<>(new ConnectedRequestEmitter(this, s, alias, 2));
        source.m(n7.a_2.c).h(n7.a_2.b);
        flowables.add(source);
        io.reactivex.l_2.e(flowables).c(new io.reactivex.p_2() {
            @Override
            public final void a(b6.c_2 disposable) { }

            @Override
            public final void b(Object o) {
                PlayersFeed feed = (PlayersFeed) o;
                if (feed != null) {
                    // Index the players by id and by their external id
                    List<Person> persons = feed.getPerson();
                    if (persons != null) {
                        for (int i = 0; i < persons.size(); i++) {
                            Person person = persons.get(i);
                            String externalId = person.getFieldCcExternalId();
                            // Persons without an external id are left out of both indexes, and a
                            // repeated external id keeps the last person seen.
                            if (externalId != null) {
                                String id = person.getId();
                                // The two maps use separate locks, taken one after the other and
                                // never nested.
                                synchronized (externalIdLock) {
                                    externalIdsById.put(id, externalId);
                                }
                                synchronized (personLock) {
                                    personsByExternalId.put(externalId, person);
                                }
                            }
                        }
                    }
                    // onSuccess runs for every non-null feed, even one with no persons.
                    callback.onSuccess(feed);
                }
            }

            @Override
            public final void onError(Throwable throwable) {
                // Only the message reaches the callback, and it can be null.
                callback.onError(throwable.getMessage());
            }

            @Override
            public final void onComplete() {
                callback.onComplete();
            }
        });
    }

}
