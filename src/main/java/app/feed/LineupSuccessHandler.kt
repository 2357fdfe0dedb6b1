/*
 * Handles a returned lineup: it stores the lineup in the manager before updateState runs, then
 * hands the same object to the listener.
 */
package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupSuccessHandler(val model: LineupPredictionManager,
                           val callback: LineupPredictionManager.LineupListener): Function1<LineupPredictionData,Unit> {

    override fun invoke(lineup: LineupPredictionData) {

        model.setLineupData(lineup)
        model.updateState()
        callback.onLineupLoaded(lineup)
    }
}
