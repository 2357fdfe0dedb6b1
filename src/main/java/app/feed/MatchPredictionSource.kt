package app.feed

import app.storage.Preferences
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * Loads the stored score prediction for matchId, the match legacy id in loadPredictionState, and
 * separately triggers an access-token fetch.
 */
class MatchPredictionSource(
  val matchId: String?,
  val userUuid: String,
  val source: PredictionManager,
  val userId: String,
  val match: Match?
) : ObservableOnSubscribe<Boolean> {
  override fun subscribe(emitter: ObservableEmitter<Boolean>) {
    if (matchId != null && userUuid.isNotEmpty()) {
      val repository = source.predictionDb
      if (repository != null) {
        val createEmitter = emitter as k6.c_2.a_2<Boolean>
        repository.getScorePrediction(matchId, userId).subscribeOn(n7.a_2.c).observeOn(n7.a_2.b)
            .subscribe(h6.g_2(androidx.paging.a_2(7, ScorePredictionResultHandler(source, createEmitter)),
                androidx.activity.result.a_2(9, ScorePredictionErrorHandler(source, createEmitter)),
                PredictionCompleteAction(1, source, emitter)))
      }
    } else {
      // With no match id or user uuid, state is published and false is emitted before completing.
      // The merge in loadPredictionState still receives a value this way.
      source.publishState()
      val createEmitter = emitter as k6.c_2.a_2<Boolean>
      createEmitter.b(false)
      createEmitter.a()
    }

    // This runs whether or not the lookup above ran.
    val rightId = match?.matchInfo?.legacyId
    val context = source.context
    var temp = Preferences.getString(context?.applicationContext, "user_id")
    val uuid = Preferences.getString(context?.applicationContext, "user_uuid")

    // Same fallback as loadPredictionState. The uuid replaces the marker id, and if both are the
    // marker the uuid is cleared and no token is fetched.
    if (temp == "none_1@") {
      if (uuid != "none_1@") {
        temp = uuid
      } else {
        val temp1 = context?.applicationContext
        temp = ""
        Preferences.putString(temp1, "user_uuid", "")
      }
    }

    if (rightId != null && temp.isNotEmpty()) {
      source.userStore?.fetchAccessToken(MergedCallback(source, rightId, temp, temp))
    }
  }
}
