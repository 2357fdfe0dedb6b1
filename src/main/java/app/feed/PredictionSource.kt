package app.feed

import app.feed2.PredictionErrorHandler
import app.feed2.ScorePredictionListCallback
import app.feed2.ScorePredictionListRequest
import app.feed2.ScorePredictionRepository
import app.network.WbaApiRequest
import app.network.WbaRequestFactory
import app.storage.Preferences
import app.util.EmitterErrors
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionDataListFeed

/**
 * One source serving two request kinds. The constructor used fixes kind, which picks the branch in
 * subscribe, and owner and match are cast back to the types that constructor took.
 */
class PredictionSource : ObservableOnSubscribe<Any> {
  val kind: Int
  val owner: Any
  // Holds the Match for kind 0 and the user id for kind 1
  val match: Any?
  val contentId: String?
  val userUuid: String
  val userId: String

  /**
   * Kind 1. Here match carries a String, which subscribe hands to ScorePredictionListCallback as
   * the status.
   */
  constructor(owner: ScorePredictionRepository, contentId: String, userUuid: String, userId: String, match: String) {
    kind = 1
    this.owner = owner
    this.contentId = contentId
    this.userUuid = userUuid
    this.userId = userId
    this.match = match
  }

  /**
   * Kind 0. This is the lineup prediction for a Match, and a null contentId skips the repository
   * lookup.
   */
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
        val manager = owner as LineupPredictionManager
        val matchValue = match as Match?
        if (contentId != null && userUuid.isNotEmpty()) {
          val repository = manager.predictionRepository
          if (repository != null) {
            val observable: Observable<*> = repository.observeLineupPrediction(contentId, userId).subscribeOn(n7.a_2.c).observeOn(n7.a_2.b)
            val createEmitter = emitter as k6.c_2.a_2<Any>
            observable.subscribe(h6.g_2(ActionConsumer(2, LineupPredictionResultHandler(manager, createEmitter)),
                androidx.paging.a_2(2, LineupPredictionErrorHandler(manager, createEmitter)),
                DisposeAction(emitter, 0)))
          }
        } else {
          // Without a content id or user uuid, state is refreshed and false is emitted and then
          // completed, so subscribers still get exactly one value.
          manager.updateState()
          val createEmitter = emitter as k6.c_2.a_2<Any>
          createEmitter.b(false)
          createEmitter.a()
        }
        // The token fetch runs on both paths above and does not depend on the lookup. It needs the
        // match's legacy id and a known user id.
        val rightId = matchValue?.matchInfo?.legacyId
        val context = manager.context
        var temp = Preferences.getString(context?.applicationContext, "user_id")
        val uuid = Preferences.getString(context?.applicationContext, "user_uuid")

        // If the stored user id equals the marker, the uuid is used instead. If both equal it, the
        // uuid is cleared and the empty id skips the fetch.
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
          manager.lineupRepository?.fetchAccessToken(LineupPredictionCallback2(manager, rightId, temp, temp))
        }
        return
      }
      else -> {
        val repo = owner as ScorePredictionRepository
        // For kind 1, match always holds the String given to that constructor.
        val status = match as String
        val contextRef = repo.context
        if (kotlin.jvm.internal.a0_2.h(contextRef)) {
          // contentId is always non-null for kind 1. When shouldLoad is false, the emitter
          // completes with no value.
          if (repo.shouldLoad(contentId!!)) {
            val factory = WbaRequestFactory(contextRef)
            val apiRequest = factory.createRequest(ScorePredictionListRequest()) as WbaApiRequest
            val listRequest: Observable<ScorePredictionDataListFeed> = apiRequest.getScorePredictionList(userUuid, userId)
            val createEmitter = emitter as k6.c_2.a_2<Any>
            listRequest.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b).subscribe(h6.g_2(ActionConsumer(14, ScorePredictionListCallback(createEmitter, repo, status)), androidx.paging.a_2(13, PredictionErrorHandler(createEmitter)), f6.a_2.c))
          } else {
            (emitter as k6.c_2.a_2<Any>).a()
          }
        } else {
          // When the connectivity check fails, a not_connected error is reported instead of making
          // a request.
          val createEmitter = emitter as k6.c_2.a_2<Any>
          if (!createEmitter.h()) {
            EmitterErrors.reportError("not_connected", createEmitter)
          }
        }
        return
      }
    }
  }
}
