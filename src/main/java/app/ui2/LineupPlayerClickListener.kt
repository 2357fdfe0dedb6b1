/*
 * Handles a tap on a player row in the lineup predictor. The player is first reported to the
 * optional callback, then the row's left container is slid according to whether the match's
 * prediction contains that player.
 */
package app.ui2

import android.view.View
import app.feed.LineupPredictionManager
import app.feed.getMatchView
import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity
import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorAdapter
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person

class LineupPlayerClickListener(
    private val host: LineupPredictorBinder,
    private val viewHolder: LineupPredictorAdapter.PlayerViewHolder,
    private val person: Person,
    private val match: Match,
    private val callback: LineupPredictorActivity.PlayerClickListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewToAnimate = viewHolder.container_left
        // Null when the host has no repository; in that case the callback still runs but nothing
        // is animated.
        val matchView: LineupPredictionManager? =
            host.predictionRepository?.getMatchView(
                host.context,
                match
            )

        callback?.onPlayerClick(person)

        matchView?.let {
            LineupPredictorBinder.slideContainer(viewToAnimate, it.containsPlayer(person.fieldCcLegacyId.toLong()))
        }
    }
}
