/*
 * A single ObservableOnSubscribe that does one of two jobs, chosen by kind, and the constructor
 * used fixes the kind. Kind 0, built for LineupPredictionManager, loads a stored lineup prediction
 * through the lineup handlers. It then resolves the user id from preferences and requests a token
 * for LineupPredictionCallback2. Kind 1, built for ScorePredictionRepository, fetches the user's
 * score prediction list over the network when the device is connected and tryAcquire allows it.
 * The list goes to ScorePredictionListCallback together with the string held in match.
 */
package app.feed

import app.feed2.PredictionErrorHandler
import app.feed2.ScorePredictionListCallback
import app.feed2.ScorePredictionRepository
import app.helpers.CcaEventHelper
import app.network.WbaRequestFactory
import app.util.Connectivity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionDataListFeed
import prefs.Preferences

class PredictionSource : ObservableOnSubscribe<Any> {
  /**
   * The repository constructor sets 1 and the manager constructor sets 0. Any value other than 0
   * takes the network branch.
   */
  val kind: Int
  val owner: Any
  // Holds the Match for kind 0 and the user id for kind 1
  val match: Any?
  val contentId: String?
  val userUuid: String
  val userId: String

  /**
   * The parameter order differs from the other constructor, so arguments of the same type must be
   * checked by name.
   */
  constructor(owner: ScorePredictionRepository, contentId: String, userUuid: String, userId: String, match: String) {
    kind = 1
    this.owner = owner
    this.contentId = contentId
    this.userUuid = userUuid
    this.userId = userId
    this.match = match
  }

  constructor(contentId: String?, userUuid: String, owner: LineupPredictionManager, userId: String, match: Match?) {
    kind = 0
    this.contentId = contentId
    this.userUuid = userUuid
    this.owner = owner
    this.userId = userId
    this.match = match
  }

  override fun subscribe(emitter: ObservableEmitter<Any>) {
    when(kind) {
      0 -> {
        // Both casts match what the kind 0 constructor stored, so they hold for objects built
        // here.
        val manager = owner as LineupPredictionManager
        val matchValue = match as Match?
        if (contentId != null && userUuid.isNotEmpty()) {
          val repository = manager.predictionRepository
          if (repository != null) {
            val observable: Observable<*> = repository.observeLineupPrediction(contentId, userId).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            @Suppress("UNCHECKED_CAST")
            val createEmitter = emitter as ObservableEmitter<Boolean>
            val onResult = LineupPredictionHandler(manager, createEmitter)
            val onError = LineupErrorHandler(manager, createEmitter)
            // DisposeAction kind 0 completes this emitter when the lineup observable completes.
            observable.subscribe({ onResult(it) }, { onError(it) }, DisposeAction(emitter, 0))
          }
        } else {
          // A null content id or an empty user id updates the manager's state, then emits false
          // and completes.
          manager.updateState()
          emitter.onNext(false)
          emitter.onComplete()
        }
        val rightId = matchValue?.matchInfo?.legacyId
        val context = manager.context
        var temp = Preferences.getString(context.applicationContext, "user_id")
        val uuid = Preferences.getString(context.applicationContext, "user_uuid")

        // Same marker rule as the score flow, read through the application context.
        if (temp == "none_1@") {
          if (uuid != "none_1@") {
            temp = uuid
          } else {
            temp = ""
            Preferences.putString(context.applicationContext, "user_uuid", "")
          }
        }

        if (rightId != null && temp.isNotEmpty()) {
          // Runs after either branch above, once a legacy id and a non-empty user id exist.
          manager.lineupRepository?.requestToken(LineupPredictionCallback2(manager, rightId, temp, temp))
        }
        return
      }
      else -> {
        val repo = owner as ScorePredictionRepository
        val status = match as String
        val contextRef = repo.context
        if (Connectivity.isNetworkConnected(contextRef)) {
          // contentId is non-null in kind 1 because that constructor takes a non-null String. If
          // tryAcquire refuses, the stream completes without a value.
          if (repo.tryAcquire(contentId!!)) {
            val factory = WbaRequestFactory(contextRef)
            val apiRequest = factory.createService(null)
            val listRequest: Observable<ScorePredictionDataListFeed> = apiRequest.getScorePredictionList(userUuid, userId)
            val onList = ScorePredictionListCallback(emitter, repo, status)
            val onError = PredictionErrorHandler(emitter)
            // Both callbacks get the emitter. No completion action is passed here, so only they
            // can end the stream.
            listRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe({ onList(it) }, { onError(it) })
          } else {
            emitter.onComplete()
          }
        } else {
          if (!emitter.isDisposed) {
            // Offline, the "not_connected" error is reported with this emitter, but only while it
            // is not disposed.
            CcaEventHelper.reportError("not_connected", emitter)
          }
        }
        return
      }
    }
  }
}
