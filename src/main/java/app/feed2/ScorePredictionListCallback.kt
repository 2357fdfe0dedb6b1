/*
 * Stamps each score prediction in a list response with the given user id, stores the list on a new
 * thread and emits it; a null feed or a null list only completes the emitter.
 */
package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionDataListFeed

class ScorePredictionListCallback(
    val observer: ObservableEmitter<in List<ScorePredictionData>>,
    val owner: ScorePredictionRepository,
    val userId: String
) : (ScorePredictionDataListFeed?) -> Unit {
    public override fun invoke(feed: ScorePredictionDataListFeed?) {
        if (feed != null) {
            val items = feed.scorePredictionDataList
            if (items != null) {
                items.forEach { entry ->
                    entry.user_id = userId
                    entry.initMatch_id_user_id()
                }
                // onNext below runs without waiting for this insert to finish.
                Thread({ owner.database.getScorePredictionDao().insertAll(items) }).start()
                observer.onNext(items)
            }
        }
        observer.onComplete()
    }
}
