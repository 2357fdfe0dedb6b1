/*
 * Token-path counterpart of LineupSuccessHandler with the same steps: store the lineup, run
 * updateState, then notify the listener.
 */
package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupTokenSuccessHandler(val model: LineupPredictionManager,
                                val callback: LineupPredictionManager.LineupListener):Function1<LineupPredictionData,Unit>{

    override fun invoke(lineups: LineupPredictionData) {

        model.setLineupData(lineups)
        model.updateState()
        callback.onLineupLoaded(lineups)
    }
}
