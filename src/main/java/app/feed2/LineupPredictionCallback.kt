package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupPredictionCallback(
    val observer: ObservableEmitter<in LineupPredictionData>,
    val owner: LineupPredictionRepository,
    val userId: String
) : (LineupPredictionData?) -> Unit {
    public override fun invoke(item: LineupPredictionData?) {
        if (item != null) {
            // The item is stamped before it is passed on, and stored on a separate thread, which
            // onNext below does not wait for.
            item.user_id = userId
            item.initMatch_id_user_id()
            Thread({
                owner.database.getLineupPredictionDao().insert(item)
            }).start()
            observer.onNext(item)
        }
        // The emitter completes even when the item is null, ending the stream with no value.
        observer.onComplete()
    }
}
