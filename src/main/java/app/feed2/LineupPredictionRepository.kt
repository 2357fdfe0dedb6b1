package app.feed2

import android.annotation.SuppressLint
import android.content.Context
import app.base.ContentEventFeed
import app.callbacks.RequestCallback
import app.rx.AppSchedulers
import app.subjects.ResultSubject
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

/**
 * Serves lineup predictions from the local database merged with network results, on the same
 * database instance as the DAO writes.
 */
class LineupPredictionRepository(context: Context) : ContentEventFeed(context) {
    val database: WbaDatabase

    init {
        database = WbaDatabase.getInstance(context)
    }

    @SuppressLint("CheckResult")
    fun observeLineupPrediction(
        match_id: String,
        userId: String?
    ): Observable<LineupPredictionData> {
        // The DAO stream is converted to an Observable, subscribed on io and delivered on main.
        return database.getEventDao().findByMatchAndUser(
            match_id, userId
        )
            .subscribeOn(AppSchedulers.io)
            .observeOn(AppSchedulers.main)
            .toObservable()
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun fetchLineupPrediction(
        match_id: String,
        user_id: String,
        querySeasonId: String?,
        accountId: String?,
    ): ResultSubject<LineupPredictionData> {
        val result = ResultSubject<LineupPredictionData>()
        val sources: ArrayList<Observable<LineupPredictionData>> = ArrayList(0)
        sources.clear()

        val dbObservable = observeLineupPrediction(match_id, user_id)
        sources.add(dbObservable)

        // The event name is scoped per match, e.g. the constant followed by the match id.
        val eventName = CONTENT_EVENT_LINEUP_PREDICTION + match_id

        val networkObservable: Observable<LineupPredictionData> = Observable.create(
            LineupPredictionFetchOnSubscribe(
                this,
                eventName,
                accountId,
                match_id,
                querySeasonId,
                user_id,
                0
            )
        )
        // the scheduled chain is not kept; the unscheduled source is merged
        networkObservable
            .subscribeOn(AppSchedulers.io)
            .observeOn(AppSchedulers.main)

        sources.add(networkObservable)

        val observer: Observer<LineupPredictionData> =
            LineupPredictionObserver(result)
        // merge subscribes to sources in list order, database first. Items interleave in arrival
        // order. The first error ends the merge and disposes the other source. Completion needs
        // both sources to complete.
        Observable.merge(sources)
            .subscribe(observer)

        return result
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun fetchLineupPredictionList(
        user_id: String, uuid: String, seasonId: String?
    ): ResultSubject<List<LineupPredictionData>> {
        val result = ResultSubject<List<LineupPredictionData>>()
        val sources: ArrayList<Observable<List<LineupPredictionData>>> = ArrayList(0)
        sources.clear()

        // Unlike the single-item fetch, the list is loaded by user only, with no match filter.
        val dbObservable = database.getEventDao().findByUser(user_id)
            .subscribeOn(AppSchedulers.io)
            .observeOn(AppSchedulers.main)
            .toObservable()
        sources.add(dbObservable)

        val eventName: String = CONTENT_EVENT_LINEUP_PREDICTION_LIST

        val networkObservable: Observable<List<LineupPredictionData>> = Observable.create(
            LineupListFetchOnSubscribe(
                this,
                eventName,
                seasonId,
                uuid,
                user_id
            )
        )
        // the scheduled chain is not kept; the unscheduled source is merged
        networkObservable
            .subscribeOn(AppSchedulers.io)
            .observeOn(AppSchedulers.main)

        sources.add(networkObservable)

        val observer: Observer<List<LineupPredictionData>> =
            LineupPredictionListObserver(result)
        // Same merge rules as fetchLineupPrediction: the first error wins, and completion waits
        // for both sources.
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
        lineup: List<*>,
        formation: String,
        callback: RequestCallback?
    ): Observable<LineupPredictionData> {
        // Nothing runs until the caller subscribes. The work runs on the subscriber's thread
        // unless the caller adds schedulers.
        val result: Observable<LineupPredictionData> = Observable.create(
            SubmitLineupOnSubscribe(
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
            .subscribeOn(AppSchedulers.io)
            .observeOn(AppSchedulers.main)
        return result
    }

    class LineupPredictionObserver(private val result: ResultSubject<LineupPredictionData>) :
        Observer<LineupPredictionData> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(lineupPredictionData: LineupPredictionData) {
            result.onNext(lineupPredictionData)
        }

        override fun onComplete() {
            result.onComplete()
        }

        /**
         * An error is forwarded only while result has observers. Otherwise it is dropped here,
         * while onComplete is always forwarded.
         */
        override fun onError(e: Throwable) {
            if (result.hasObservers()) result.onError(e)
        }
    }

    class LineupPredictionListObserver(private val result: ResultSubject<List<LineupPredictionData>>) :
        Observer<List<LineupPredictionData>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(scorePredictionDataList: List<LineupPredictionData>) {
            result.onNext(scorePredictionDataList)
        }

        override fun onComplete() {
            result.onComplete()
        }

        /**
         * The error is dropped when result has no observers, the same as in
         * LineupPredictionObserver.
         */
        override fun onError(e: Throwable) {
            if (result.hasObservers()) result.onError(e)
        }
    }

    companion object {
        @JvmField
        var instance: LineupPredictionRepository? = null
    }
}
