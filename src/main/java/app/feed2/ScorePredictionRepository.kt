package app.feed2

import android.annotation.SuppressLint
import android.content.Context
import app.base.FensatroProfileStore
import app.callbacks.RequestCallback
import app.feed.ScorePredictionListFetch
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import java.util.ArrayList
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

/**
 * This class holds the shared database handle and builds the score prediction streams. The class
 * never assigns instance.
 */
class ScorePredictionRepository(
	context: Context
) : FensatroProfileStore(context, 1) {
	companion object {
		@JvmStatic var instance: ScorePredictionRepository? = null
	}
	
	val database = WbaDatabase.getInstance(context)

	@SuppressLint("CheckResult")
	fun getScorePrediction(matchId: String, userId: String?): Observable<ScorePredictionData> {
		return database.getScorePredictionDao().findByMatchAndUser(matchId, userId).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).toObservable()
	}

	// the stored prediction and the remote fetch both feed the returned subject
	@SuppressLint("CheckResult")
	@Synchronized fun fetchScorePrediction(matchId: String, userId: String, uuid: String?, seasonId: String?): BehaviorSubject<ScorePredictionData> {
		// Each call gets a new subject. @Synchronized makes concurrent calls on one instance build
		// their sources one at a time.
		val subject = BehaviorSubject.create<ScorePredictionData>()
		val sources = ArrayList<Observable<out Any>>(0)
		sources.clear()
		// The stored prediction goes into the list first, ahead of the remote source.
		sources.add(getScorePrediction(matchId, userId))
		// Kind 1 selects the score branch of PredictionFetchOnSubscribe.
		val source = Observable.create(PredictionFetchOnSubscribe(this, key, seasonId, matchId, uuid, userId, 1))
		sources.add(source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()))
		// In that order: the server's copy, if any, comes after the stored one and stays the latest.
		Observable.concat(sources).subscribe(ScorePredictionObserver(subject))
		return subject
	}

	@SuppressLint("CheckResult")
	@Synchronized fun fetchScorePredictionList(userId: String, uuid: String, seasonId: String?): ReplaySubject<List<ScorePredictionData>> {
		// Replayed: its callers subscribe on an io thread, and a completed BehaviorSubject would give them no list.
		val subject = ReplaySubject.create<List<ScorePredictionData>>()
		val sources = ArrayList<Observable<out Any>>(0)
		sources.clear()
		// The stored predictions for userId go first, and the remote list fetch goes second.
		sources.add(database.getScorePredictionDao().findByUser(userId).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).toObservable())
		val source = Observable.create(ScorePredictionListFetch(this, storage as String, seasonId, uuid, userId))
		sources.add(source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()))
		Observable.concat(sources).subscribe(ScorePredictionListObserver(subject))
		return subject
	}

	@SuppressLint("CheckResult")
	fun submitWinnerPrediction(matchId: String, userId: String, uuid: String?, seasonId: String?, homeScore: Int?, awayScore: Int?, winner: String, session: RequestCallback?): Observable<ScorePredictionData> {
		val source = Observable.create(ScorePredictionSubscription(this, homeScore, awayScore, winner, session, seasonId, matchId, uuid, userId))
		return source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
	}

	/** Stamps the submitted prediction with the user id and stores it. */
	fun store(data: ScorePredictionData, userId: String) {
		data.user_id = userId
		data.initMatch_id_user_id()
		database.getScorePredictionDao().insert(data)
	}

	class ScorePredictionObserver(
		val subject: BehaviorSubject<ScorePredictionData>
	) : Observer<Any> {
		override fun onSubscribe(d: Disposable) {}
		/**
		 * Every value must be a ScorePredictionData, or this cast throws.
		 */
		override fun onNext(t: Any) {
			subject.onNext(t as ScorePredictionData)
		}

		override fun onComplete() {
			subject.onComplete()
		}

		override fun onError(e: Throwable) {
			// The error always reaches the subject, which keeps it for later subscribers.
			subject.onError(e)
		}
	}

	class ScorePredictionListObserver(
		val subject: Subject<List<ScorePredictionData>>
	) : Observer<Any> {
		override fun onSubscribe(d: Disposable) {}
		override fun onNext(t: Any) {
			// This cast does not check element types at runtime, so a list of another type passes
			// through.
			subject.onNext(t as List<ScorePredictionData>)
		}

		override fun onComplete() {
			subject.onComplete()
		}

		override fun onError(e: Throwable) {
			// The error always reaches the subject, which keeps it for later subscribers.
			subject.onError(e)
		}
	}
}
