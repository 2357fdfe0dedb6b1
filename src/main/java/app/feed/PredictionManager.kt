/*
 * Tracks one user's score prediction for a match and turns it into an outcome code on
 * outcomeSubject. loadPredictionState merges two sources, MatchStateSource with kind 1 and
 * MatchPredictionSource, and reports through a ReplaySubject whether either one emitted true.
 * MatchPredictionSource calls publishState when it finishes, so the code is recomputed from
 * prediction and isFinal at that point. The score repository and the token provider are shared
 * singletons, created on first use with this context.
 */
package app.feed

import android.content.Context
import app.feed2.ScorePredictionRepository
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import kotlin.jvm.internal.Ref
import prefs.Preferences
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

/**
 * context must be non-null whenever a singleton is still missing, and loadPredictionState always
 * needs it, because both use context!!.
 */
class PredictionManager(val context: Context?) {
  var matchValue: Match? = null
  var isFinal = false
  var prediction: ScorePredictionData? = null
  val predictionDb: ScorePredictionRepository?
  val userStore: AccessTokenProvider?

  init {
    // Double-checked locking, as in DataManager: at most one repository is created across threads.
    if (ScorePredictionRepository.instance == null) {
      synchronized(ScorePredictionRepository::class.java) {
        if (ScorePredictionRepository.instance == null) {
          ScorePredictionRepository.instance = ScorePredictionRepository(context!!)
        }
      }
    }
    predictionDb = ScorePredictionRepository.instance

    if (AccessTokenProvider.current == null) {
      synchronized(AccessTokenProvider::class.java) {
        if (AccessTokenProvider.current == null) {
          AccessTokenProvider.current = AccessTokenProvider(context!!)
        }
      }
    }
    userStore = AccessTokenProvider.current
  }

  /**
   * Replays the latest outcome code to each new subscriber. It stays empty until publishState
   * first runs.
   */
  val outcomeSubject: BehaviorSubject<Int> = BehaviorSubject.create()

  /**
   * ORs the merged booleans together. onSubscribe resets the result to false, so false, true,
   * false gives a single true, emitted only on completion.
   */
  class MergedResultObserver(
    val result: Ref.BooleanRef,
    val subject: Subject<Boolean>
  ) : Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {
      result.element = false
    }

    override fun onNext(value: Boolean) {
      result.element = result.element || value
    }

    override fun onComplete() {
      val mainToken = result.element
      subject.onNext(mainToken)
      subject.onComplete()
    }

    // With mergeDelayError, an error arrives only after both sources have ended, and then the
    // subject gets no value.
    override fun onError(e: Throwable) {
      subject.onError(e)
    }
  }

  fun publishState() {
    val current = prediction
    val temp = current != null
    current?.outcome

    // isFinal: the predictor is open for the match (MatchStateSource). 3: a prediction while open
    // (edit it), 2: a prediction once closed (locked in), 1: open with none (make one), 0: neither
    val temp2 = when {
      temp && isFinal -> {
        3
      }
      temp && !isFinal -> {
        2
      }
      !temp && isFinal -> {
        1
      }
      else -> {
        0
      }
    }

    outcomeSubject.onNext(temp2)
  }

  /**
   * Returns at once. The answer comes later on the returned subject, once both sources finish.
   */
  fun loadPredictionState(match: Match?): ReplaySubject<Boolean> {
    // Replays the answer and the end to a subscriber that comes after both sources are done.
    val subject = ReplaySubject.create<Boolean>()
    val resources = ArrayList<Observable<Boolean>>(0)
    resources.clear()
    val stateSource: Observable<Boolean> = Observable.create(MatchStateSource(1, match, this))
    stateSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
    resources.add(stateSource)

    // The legacy id is the match id for the prediction lookup. If it is null,
    // MatchPredictionSource emits false.
    val legacyId = match?.matchInfo?.legacyId
    var userId = Preferences.getString(context!!, "user_id")
    val userUuid = Preferences.getString(context, "user_uuid")
    // If user_id holds the marker, the uuid is used instead. If both hold it, the uuid is cleared
    // and the id becomes empty.
    if (userId == "none_1@") {
      if (userUuid != "none_1@") {
        userId = userUuid
      } else {
        Preferences.putString(context, "user_uuid", "")
        userId = ""
      }
    }
    // The resolved id is passed as both userUuid and userId.
    val predictionSource: Observable<Boolean> = Observable.create(MatchPredictionSource(legacyId, userId, this, userId, match))
    predictionSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
    resources.add(predictionSource)

    val temp = Ref.BooleanRef()
    // Subscribes to both sources together. Their results reach the caller only through subject,
    // via MergedResultObserver.
    Observable.mergeDelayError(resources).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(MergedResultObserver(temp, subject))
    return subject
  }

  interface PredictionCallback {
    fun onSuccess()
    fun onError()
  }
}
