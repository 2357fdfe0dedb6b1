package app.feed2

import android.annotation.SuppressLint
import android.content.Context
import app.base.FensatroProfileStore
import app.base.EventSource
import app.feed.ScorePredictionListFetch
import app.session.Session
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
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
		return database.getMetaconfigurationDao().findByMatchAndUser(matchId, userId).f(n7.a_2.c).d(n7.a_2.b).toObservable()
	}

	// the stored prediction and the remote fetch both feed the returned subject
	@SuppressLint("CheckResult")
	@Synchronized fun fetchScorePrediction(matchId: String, userId: String, uuid: String?, seasonId: String?): o7.a_2<ScorePredictionData> {
		// Each call gets a new subject. @Synchronized makes concurrent calls on one instance build
		// their sources one at a time.
		val subject = o7.a_2<ScorePredictionData>()
		val sources = ArrayList<Observable<out Any>>(0)
		sources.clear()
		// The stored prediction goes into the list first, ahead of the remote source.
		sources.add(getScorePrediction(matchId, userId))
		// Kind 1 selects the score branch of PredictionFetchOnSubscribe.
		val source = EventSource(PredictionFetchOnSubscribe(this, CONTENT_EVENT_SCORE_PREDICTION, seasonId, matchId, uuid, userId, 1))
		source.m(n7.a_2.c).h(n7.a_2.b)
		sources.add(source)
		Observable.e(sources).c(ScorePredictionObserver(subject))
		return subject
	}

	@SuppressLint("CheckResult")
	@Synchronized fun fetchScorePredictionList(userId: String, uuid: String, seasonId: String?): o7.a_2<List<ScorePredictionData>> {
		val subject = o7.a_2<List<ScorePredictionData>>()
		val sources = ArrayList<Observable<out Any>>(0)
		sources.clear()
		// The stored predictions for userId go first, and the remote list fetch goes second.
		sources.add(database.getMetaconfigurationDao().findByUser(userId).f(n7.a_2.c).d(n7.a_2.b).toObservable())
		val source = EventSource(ScorePredictionListFetch(this, CONTENT_EVENT_SCORE_PREDICTION_LIST, seasonId, uuid, userId))
		source.m(n7.a_2.c).h(n7.a_2.b)
		sources.add(source)
		Observable.e(sources).c(ScorePredictionListObserver(subject))
		return subject
	}

	@SuppressLint("CheckResult")
	fun submitWinnerPrediction(matchId: String, userId: String, uuid: String?, seasonId: String?, homeScore: Int, awayScore: Int, winner: String, session: Session?): EventSource<*> {
		val source = EventSource(ScorePredictionSubscription(this, homeScore, awayScore, winner, session, seasonId, matchId, uuid, userId))
		source.m(n7.a_2.c).h(n7.a_2.b)
		return source
	}

	class ScorePredictionObserver(
		val subject: o7.a_2<ScorePredictionData>
	) : Observer<Any> {
		override fun onSubscribe(d: Disposable) {}
		/**
		 * Every value must be a ScorePredictionData, or this cast throws.
		 */
		override fun onNext(t: Any) {
			subject.b(t as ScorePredictionData)
		}

		override fun onComplete() {
			subject.onComplete()
		}

		override fun onError(e: Throwable) {
			// The error reaches the subject only when o() holds. Otherwise it is dropped.
			with (subject) { if (this.o()) this.onError(e) }
		}
	}

	class ScorePredictionListObserver(
		val subject: o7.a_2<List<ScorePredictionData>>
	) : Observer<Any> {
		override fun onSubscribe(d: Disposable) {}
		override fun onNext(t: Any) {
			// This cast does not check element types at runtime, so a list of another type passes
			// through.
			subject.b(t as List<ScorePredictionData>)
		}

		override fun onComplete() {
			subject.onComplete()
		}

		override fun onError(e: Throwable) {
			// The error reaches the subject only when o() holds. Otherwise it is dropped.
			with (subject) { if (this.o()) this.onError(e) }
		}
	}
}
