package app.feed

import android.content.Context
import app.feed2.ScorePredictionRepository
import app.storage.Preferences
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

/**
 * Shares one ScorePredictionRepository and one AccessTokenProvider across instances. Each is
 * re-checked under its class lock before being created.
 */
class PredictionManager(val context: Context?) {
  var matchValue: Match? = null
  var isFinal = false
  var prediction: ScorePredictionData? = null
  val predictionDb: ScorePredictionRepository?
  val userStore: AccessTokenProvider?

  init {
    if (ScorePredictionRepository.instance == null) {
      synchronized(ScorePredictionRepository::class.java) {
        if (ScorePredictionRepository.instance == null) {
          ScorePredictionRepository.instance = ScorePredictionRepository(context)
        }
      }
    }
    predictionDb = ScorePredictionRepository.instance

    if (AccessTokenProvider.current == null) {
      synchronized(AccessTokenProvider::class.java) {
        if (AccessTokenProvider.current == null) {
          AccessTokenProvider.current = AccessTokenProvider(context)
        }
      }
    }
    userStore = AccessTokenProvider.current
  }

  /**
   * Receives the 0..3 state code from publishState.
   */
  val outcomeSubject: o7.a_2<Int> = o7.a_2()

  /**
   * ORs every value from the merged sources. On completion subject gets one value, true if any
   * source emitted true, and false when none emitted at all.
   */
  class MergedResultObserver(
    val result: Ref.BooleanRef,
    val subject: o7.a_2<Boolean>
  ) : Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {
      result.element = false
    }

    override fun onNext(value: Boolean) {
      result.element = result.element || value
    }

    override fun onComplete() {
      val mainToken = result.element
      subject.b(mainToken)
      subject.onComplete()
    }

    override fun onError(e: Throwable) {
      if(subject.o()) {
        subject.onError(e)
      }
    }
  }

  fun publishState() {
    val current = prediction
    val temp = current != null
    current?.outcome

    // 3: prediction and final, 2: prediction only, 1: final only, 0: neither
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

    outcomeSubject.b(temp2)
  }

  /**
   * Runs the match-state source and the prediction source together. The returned subject yields a
   * single Boolean, true when either of them emitted true.
   */
  fun loadPredictionState(match: Match?): o7.a_2<Boolean> {
    val subject = o7.a_2<Boolean>()
    val resources = ArrayList<Observable<Boolean>>(0)
    resources.clear()
    val stateSource: Observable<Boolean> = k6.c_2(MatchStateSource(1, match, this))
    stateSource.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b)
    resources.add(stateSource)

    val legacyId = match?.matchInfo?.legacyId
    var userId = Preferences.getString(context?.applicationContext, "user_id")
    val userUuid = Preferences.getString(context?.applicationContext, "user_uuid")
    // If both ids equal the marker, the uuid is cleared and an empty id is used. That empty id
    // makes MatchPredictionSource skip its lookup and emit false.
    if (userId == "none_1@") {
      if (userUuid != "none_1@") {
        userId = userUuid
      } else {
        Preferences.putString(context?.applicationContext, "user_uuid", "")
        userId = ""
      }
    }
    // The same resolved id is passed as both userUuid and userId.
    val predictionSource: Observable<Boolean> = k6.c_2(MatchPredictionSource(legacyId, userId, this, userId, match))
    predictionSource.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b)
    resources.add(predictionSource)

    val temp = Ref.BooleanRef()
    k6.n(resources).flatMap(f6.a_2.a, true).subscribeOn(n7.a_2.c).observeOn(n7.a_2.b).subscribe(MergedResultObserver(temp, subject))
    return subject
  }

  interface PredictionCallback {
    fun onSuccess()
    fun onError()
  }
}
