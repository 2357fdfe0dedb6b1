/*
 * Process-wide holder of fixture state. On creation it subscribes FixtureListObserver to the
 * database's fixture flow, and that observer fills itemsSubject and currentIndex. selectMatch
 * tracks one match by re-reading it from the database and then following that match's own subject.
 * Both BehaviorSubjects replay their latest value to new subscribers.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import app.list.ListItem
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.feed2.FensatroDatabase
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/*
* Holds the selected Match and the ListItems of the feed, and publishes both through subjects.
* The store is hydrated by the FensatroDatabase.
* */
class FixtureStore(context: Context) {

    companion object {

        var instance: FixtureStore? = null

        @JvmStatic
        fun getInstance(context: Context): FixtureStore {
            // Checked once without the lock and again inside it, so a caller that waited on the
            // lock does not build a second store; the context of the first call is the one used.
            if (instance == null) {
                synchronized(FixtureStore::class.java) {
                    if (instance == null) {
                        instance = FixtureStore(context)
                    }
                }
            }
            return instance!!
        }
    }

    val database: FensatroDatabase = FensatroDatabase.getInstance(context)

    var selectedMatch: Match? = null
    val matchSubject: BehaviorSubject<Match> = BehaviorSubject.create<Match>()
    private var matchDisposable: Disposable? = null

    /**
     * Position of the current match in the published item list, headers included, or -1; written
     * by FixtureListObserver.
     */
    var currentIndex: Int = -1
    val itemsSubject: BehaviorSubject<List<ListItem>> = BehaviorSubject.create<List<ListItem>>()

    /**
     * Runs after the fields above are set, which matters because the observer may publish to
     * itemsSubject on another thread as soon as subscribe runs.
     */
    init {

        /* Synchronize the database */
        synchronized(database) {

            /* Hydrate the Fixture data from the database */
            database.fixtureFlow
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(FixtureListObserver(this@FixtureStore))
    }

    fun getMatch(externalId: String): Match? {

        return database.findMatch(externalId)
    }

    /**
     * A null alias, a null alias map or an unknown alias all give an empty id, which is still
     * passed to getMatch.
     */
    fun getMatchByAlias(alias: String?): Match? {

        val externalId = synchronized(database.lock) {
            database.aliasMap?.let { aliases ->
                alias?.let { key ->
                    aliases[key]
                }
            } ?: ""
        }

        return getMatch(externalId)
    }

    @SuppressLint("CheckResult")
    fun selectMatch(match: Match) {

        val externalId = match.matchInfo.externalId

        // NOTE: Always call GetMatch, even when selected
        selectedMatch = getMatch(externalId) ?: match
        matchSubject.onNext(selectedMatch!!)

        // Dropping the previous subscription keeps updates for an earlier selection from
        // overwriting selectedMatch.
        matchDisposable?.dispose()
        matchDisposable = null

        // Subscribe to updates of the selected match
        synchronized(database.subjectLock) {

            /* Retrieve the subject for the selected match */
            database.matchSubjects?.let { subjects ->

                subjects[externalId]

            }
        }?.let { subject ->

            matchDisposable = subject.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(
                    { match ->

                        /* Update the selected match */
                        selectedMatch = match as Match
                        // Updates are published on the computation scheduler. On error, the
                        // handler only re-reads the match from the database and does not publish
                        // it.
                        matchSubject.onNext(match)

                    },

                    { _ ->

                        selectedMatch = getMatch(externalId)

                    },
                    Functions.EMPTY_ACTION
                )
        }
    }
}
