package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupSuccessHandler(val model: PredictionPresenterBase,
                           val callback: PredictionPresenterBase.PredictionCallback): Function1<LineupPredictionData,Unit> {

    override fun invoke(lineup: LineupPredictionData) {

        // The lineup is stored and state refreshed before onLineupLoaded, so the callback sees the
        // new lineup.
        model.setLineupData(lineup)
        model.updateState()
        callback.onLineupLoaded(lineup)
    }
}
