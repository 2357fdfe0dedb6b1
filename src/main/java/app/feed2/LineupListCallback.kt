/*
 * Handles a lineup prediction list response: each entry gets the given user id and has
 * initMatch_id_user_id called, then the list is stored on a new thread and emitted, and the
 * emitter completes.
 */
package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionDataList

class LineupListCallback(
    val observer: ObservableEmitter<in List<LineupPredictionData>>,
    val owner: LineupPredictionRepository,
    val userId: String
) : (LineupPredictionDataList?) -> Unit {
    public override fun invoke(response: LineupPredictionDataList?) {
        if (response != null) {
            val items = response.lineupPredictionDataList
            if (items != null) {
                items.forEach { entry ->
                    entry.user_id = userId
                    entry.initMatch_id_user_id()
                }
                // The insert runs on its own thread, and onNext below does not wait for it to
                // finish.
                Thread({ owner.database.getLineupPredictionDao().insertAll(items) }).start()
                observer.onNext(items)
            }
        }
        observer.onComplete()
    }
}
