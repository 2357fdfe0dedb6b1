/*
 * Observable source that loads the stored score prediction for one match and user through the
 * score handlers. If the match id, user id or repository is missing, it publishes state, emits
 * false and completes. Either way, it then resolves the user id from preferences and asks the
 * token provider for a token through ScorePredictionCallback.
 */
package app.feed

import prefs.Preferences
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

class MatchPredictionSource(
  val matchId: String?,
  val userUuid: String,
  val source: PredictionManager,
  val userId: String,
  val match: Match?
) : ObservableOnSubscribe<Boolean> {
  override fun subscribe(emitter: ObservableEmitter<Boolean>) {
    // loadPredictionState passes the same resolved id as userUuid and userId, so an empty resolved
    // id takes the false path.
    if (matchId != null && userUuid.isNotEmpty()) {
      val repository = source.predictionDb
      if (repository != null) {
        val onResult = ScorePredictionHandler(source, emitter)
        val onError = ScorePredictionErrorHandler(source, emitter)
        // The completion action publishes state before completing the emitter, so outcomeSubject
        // gets a code before the merge can finish.
        repository.getScorePrediction(matchId, userId).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .subscribe({ onResult(it) }, { onError(it) }, { source.publishState(); emitter.onComplete() })
      } else {
        source.publishState()
        emitter.onNext(false)
        emitter.onComplete()
      }
    } else {
      source.publishState()
      emitter.onNext(false)
      emitter.onComplete()
    }

    val rightId = match?.matchInfo?.legacyId
    val context = source.context
    var temp = Preferences.getString(context!!, "user_id")
    val uuid = Preferences.getString(context, "user_uuid")

    // If user_id holds this marker, the uuid is used instead. If both hold it, the uuid is cleared
    // and the id stays empty, so no token is requested.
    if (temp == "none_1@") {
      if (uuid != "none_1@") {
        temp = uuid
      } else {
        temp = ""
        Preferences.putString(context, "user_uuid", "")
      }
    }

    if (rightId != null && temp.isNotEmpty()) {
      // Runs whichever branch above was taken, even after the emitter has completed.
      source.userStore?.requestToken(ScorePredictionCallback(source, rightId, temp, temp))
    }
  }
}
