/*
 * Token-path twin of ScoreListSuccessHandler, passing the fetched list unchanged to onScoresLoaded
 * when a listener exists.
 */
package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScoreListTokenSuccessHandler(val listener: PredictionManager2.ScorePredictionListener?):Function1<List<ScorePredictionData>,Unit>{

    override fun invoke(scores: List<ScorePredictionData>) {

        listener?.onScoresLoaded(scores)
    }
}
