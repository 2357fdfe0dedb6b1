/*
 * Serves lineup predictions by merging a database query with a network fetch into one subject that
 * callers subscribe to. Single predictions go through a BehaviorSubject keyed by match and user,
 * and lists go through a ReplaySubject keyed by user. Both forward every item, completion and
 * error from the merged sources through the nested observers. Submissions return an Observable
 * built on LineupPredictionSubscription, so nothing is sent until someone subscribes. The two
 * fetch methods are synchronized on the repository, so their setup runs one call at a time.
 */
package app.feed2

import android.annotation.SuppressLint
import android.content.Context
import app.base.LineupPredictionFeed
import app.callbacks.RequestCallback
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupPredictionRepository(context: Context) : LineupPredictionFeed(context) {
    /**
     * Database handle obtained once in init through WbaDatabase.getInstance and used for every DAO
     * call here and by the handlers given this repository.
     */
    val database: WbaDatabase

    init {
        database = WbaDatabase.getInstance(context)
    }

    @SuppressLint("CheckResult")
    fun observeLineupPrediction(
        match_id: String,
        userId: String?
    ): Observable<LineupPredictionData> {
        // Reads the stored prediction for this match and user; the query is subscribed on io and
        // its results delivered on computation.
        return database.getLineupPredictionDao().findByMatchAndUser(
            match_id, userId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .toObservable()
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun fetchLineupPrediction(
        match_id: String,
        user_id: String,
        querySeasonId: String?,
        accountId: String?,
    ): BehaviorSubject<LineupPredictionData> {
        val result = BehaviorSubject.create<LineupPredictionData>()
        // The list starts empty and holds exactly the database source, then the network source,
        // before merging.
        val sources: ArrayList<Observable<LineupPredictionData>> = ArrayList(0)
        sources.clear()

        val dbObservable = observeLineupPrediction(match_id, user_id)
        sources.add(dbObservable)

        // The network event name is feedName with match_id appended, so each match gets its own
        // name.
        val eventName = feedName + match_id

        @Suppress("UNCHECKED_CAST")
        val networkObservable = Observable.create(
            PredictionFetchOnSubscribe(
                this,
                eventName,
                accountId,
                match_id,
                querySeasonId,
                user_id,
                0
            )
        ) as Observable<LineupPredictionData>
        // the scheduled chain is not kept; the unscheduled source is merged
        networkObservable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())

        sources.add(networkObservable)

        val observer: Observer<LineupPredictionData> =
            LineupPredictionObserver(result)
        // Merge subscribes to both sources at once, so the cached row and the fresh one can reach
        // result in either order; result completes only after both complete, and an error from
        // either ends it.
        Observable.merge(sources)
            .subscribe(observer)

        return result
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun fetchLineupPredictionList(
        user_id: String, uuid: String, seasonId: String?
    ): ReplaySubject<List<LineupPredictionData>> {
        // Replayed: its callers subscribe on an io thread, and a completed BehaviorSubject would give them no list.
        val result = ReplaySubject.create<List<LineupPredictionData>>()
        val sources: ArrayList<Observable<List<LineupPredictionData>>> = ArrayList(0)
        sources.clear()

        val dbObservable = database.getLineupPredictionDao().findByUser(user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .toObservable()
        sources.add(dbObservable)

        // The list request uses listName alone, with no user or season in the event name.
        val eventName: String = listName

        @Suppress("UNCHECKED_CAST")
        val networkObservable = Observable.create(
            LineupListFetchOnSubscribe(
                this,
                eventName,
                seasonId,
                uuid,
                user_id
            )
        ) as Observable<List<LineupPredictionData>>
        // the scheduled chain is not kept; the unscheduled source is merged
        networkObservable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())

        sources.add(networkObservable)

        val observer: Observer<List<LineupPredictionData>> =
            LineupPredictionListObserver(result)
        Observable.merge(sources)
            .subscribe(observer)

        return result
    }

    @SuppressLint("CheckResult")
    fun submitLineupPrediction(
        match_id: String,
        user_id: String,
        querySeasonId: String?,
        accountId: String?,
        lineup: List<Long>,
        formation: String,
        callback: RequestCallback?
    ): Observable<LineupPredictionData> {
        // Holds every input the submission needs; the request, if any, is made by
        // LineupPredictionSubscription when the returned Observable is subscribed.
        val result: Observable<LineupPredictionData> = Observable.create(
            LineupPredictionSubscription(
                this,
                lineup,
                formation,
                callback,
                accountId,
                match_id,
                querySeasonId,
                user_id
            )
        )
        // the scheduled chain is not kept; the unscheduled source is returned
        result
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
        return result
    }

    class LineupPredictionObserver(private val result: BehaviorSubject<LineupPredictionData>) :
        Observer<LineupPredictionData> {
        /**
         * The disposable is ignored, so the merged subscription is not cancelled through this
         * observer.
         */
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(lineupPredictionData: LineupPredictionData) {
            result.onNext(lineupPredictionData)
        }

        override fun onComplete() {
            result.onComplete()
        }

        /**
         * An error is always forwarded, as onComplete is, so later subscribers still receive it.
         */
        override fun onError(e: Throwable) {
            result.onError(e)
        }
    }

    /**
     * Typed as Subject rather than ReplaySubject, so it accepts the list result or any other
     * subject.
     */
    class LineupPredictionListObserver(private val result: Subject<List<LineupPredictionData>>) :
        Observer<List<LineupPredictionData>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(scorePredictionDataList: List<LineupPredictionData>) {
            result.onNext(scorePredictionDataList)
        }

        override fun onComplete() {
            result.onComplete()
        }

        /**
         * The error is forwarded even when result has no observers, the same as in
         * LineupPredictionObserver.
         */
        override fun onError(e: Throwable) {
            result.onError(e)
        }
    }

    /**
     * Nullable shared instance slot; nothing in this class assigns it.
     */
    companion object {
        @JvmField
        var instance: LineupPredictionRepository? = null
    }
}
