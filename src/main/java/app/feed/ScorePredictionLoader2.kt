package app.feed

import cards.MatchItem
import listing.ListItem
import operators.EmitterSource
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionLoader2(
    val items: ArrayList<ListItem>,
    emitter: EmitterSource.ContentEmitter<List<ListItem>>,
    val loader: PredictionManager2)
    : PredictionManager2.ScorePredictionListener {
    val emitter: io.reactivex.m<List<ListItem>> = emitter

    /**
     * Rebuilds items from scratch. Predictions without an id, or whose fixture is not found, are
     * dropped. Emits once, then completes.
     */
    override fun onScoresLoaded(scorePredictionDataList: List<ScorePredictionData>) {
        items.clear()
        for (score in scorePredictionDataList) {
            val fid = score.id?:continue
            val match = loader.fixtureStore.findMatch(fid)?: continue
            items.add(MatchItem(match))
        }
        (emitter as EmitterSource.ContentEmitter<List<ListItem>>).emitNext(items)
        emitter.emitComplete()
    }

    /**
     * Errors end the stream with completion rather than an error, so subscribers see no new list
     * instead of a failure.
     */
    override fun onError() {
        (emitter as EmitterSource.ContentEmitter<List<ListItem>>).emitComplete()
    }
}
