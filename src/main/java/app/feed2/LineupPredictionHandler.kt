/*
 * Finishes a lineup prediction response: it picks the user id to store, saves the record on a new
 * thread and emits it, completing the emitter whether or not data arrived.
 */
package app.feed2

import prefs.Preferences
import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupPredictionHandler(
    private val emitter: ObservableEmitter<LineupPredictionData>,
    private val repository: LineupPredictionRepository,
    private val userId: String
) : Function1<LineupPredictionData?, Unit> {
    override fun invoke(data: LineupPredictionData?) {
        if (data != null) {
            var uid: String? = data.uid
            if (uid != null) {
                val context = repository.context
                // A returned uid starting with guest is saved as user_uuid even when the passed
                // userId then overrides it.
                if (uid.startsWith("guest", false)) {
                    Preferences.putString(context, "user_uuid", uid)
                }
                // a non-empty user id replaces the returned one
                if (userId.isNotEmpty()) {
                    uid = userId
                }
            } else {
                // With no returned uid, the passed user id is used.
                uid = userId
            }
            data.setUser_id(uid)
            data.initMatch_id_user_id()
            // The insert runs on its own thread, so onNext does not wait for the row to be
            // written.
            Thread { repository.database.getLineupPredictionDao().insert(data) }.start()
            emitter.onNext(data)
        }
        emitter.onComplete()
    }
}
