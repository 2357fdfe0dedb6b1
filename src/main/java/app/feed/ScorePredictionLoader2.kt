/*
 * Turns loaded score predictions into match card items for an RxJava emitter. Each prediction
 * whose id resolves to a fixture through the loader's fixtureStore becomes one MatchCardItem in
 * the shared list, and the list is emitted once before completion.
 */
package app.feed

import app.feed.message.MatchCardItem
import app.list.ListItem
import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionLoader2(
    val items: ArrayList<ListItem>,
    emitter: ObservableEmitter<List<ListItem>>,
    val loader: PredictionManager2)
    : PredictionManager2.ScorePredictionListener {
    val emitter: ObservableEmitter<List<ListItem>> = emitter

    override fun onScoresLoaded(scorePredictionDataList: List<ScorePredictionData>) {
        items.clear()
        for (score in scorePredictionDataList) {
            // Predictions with a null id, or with no fixture for that alias, are skipped without
            // error.
            val fid = score.id?:continue
            val match = loader.fixtureStore.getMatchByAlias(fid)?: continue
            items.add(MatchCardItem(match))
        }
        emitter.onNext(items)
        emitter.onComplete()
    }

    /**
     * An error completes the stream without onNext, so subscribers receive no list at all.
     */
    override fun onError() {
        emitter.onComplete()
    }
}
