/*
 * Decides which user id a returned score prediction is stored under, then stores it on a new
 * thread, emits it and completes; a null prediction only completes the emitter.
 */
package app.feed2

import io.reactivex.ObservableEmitter
import prefs.Preferences
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionCallback(
    val observer: ObservableEmitter<in ScorePredictionData>,
    val owner: ScorePredictionRepository,
    val userId: String
) : (ScorePredictionData?) -> Unit {
    public override fun invoke(prediction: ScorePredictionData?) {
        if (prediction != null) {
            var uid = prediction.uid
            if (uid != null) {
                val context = owner.context
                // The check is case-sensitive: a uid "guest7" is saved as user_uuid, but "Guest7"
                // is not. With uid "guest7" and userId "u1" the prediction gets "u1"; with an
                // empty userId it keeps "guest7".
                if (uid.startsWith("guest", false)) {
                    Preferences.putString(context, "user_uuid", uid)
                }
                // a non-empty user id takes precedence over the returned uid
                if (userId.isNotEmpty()) {
                    uid = userId
                }
            } else {
                // With no uid, the passed user id is used.
                uid = userId
            }
            prediction.user_id = uid
            prediction.initMatch_id_user_id()
            Thread({ owner.database.getScorePredictionDao().insert(prediction) }).start()
            observer.onNext(prediction)
        }
        observer.onComplete()
    }
}
