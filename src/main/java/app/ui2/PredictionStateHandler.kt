/*
 * Switches a lineup prediction card between its states from an integer code passed to invoke. Code
 * 1 shows the make-prediction call to action, 2 shows a locked-in prediction with its player list
 * and formation, and 3 shows the same lineup with an edit call to action. Code 0 hides the card,
 * and null or any other code changes nothing. In states 2 and 3 the lineup manager comes from the
 * presenter's repository. Players then load on the io scheduler into a fresh horizontal
 * PlayerAdapter on the main thread, while the formation binds at once from the manager's current
 * data.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.itemsummary.ActionClickListener2
import app.itemsummary.EventClickListener
import app.fensatro.lineup.PlayerAdapter
import app.feed.LineupPredictionManager
import app.feed.getMatchView
import app.feed2.MatchRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import com.garlavo.efl0035.R
import java.util.ArrayList

/**
 * Implements Function1 so an instance can be passed wherever an (Int?) -> Unit callback is taken.
 * It holds the card view, its LineupPredictorBinder and the match.
 */
class PredictionStateHandler(
    private val mainContainer: View,
    private val presenter: LineupPredictorBinder,
    private val match: Match
) : Function1<Int?, Unit> {
    override fun invoke(p1: Int?) {
        val container = mainContainer
        val matchVO = match
        val localPresenter = presenter
        when (p1) {
            // State 1 shows only the make-prediction top and bottom parts, and a tap on the card
            // goes to ActionClickListener2 with the presenter and the match.
            1 -> {
                val cta: View = container.findViewById(R.id.container_bottom_make_prediction)
                val completed: View = container.findViewById(R.id.container_bottom_locked_in)
                val callToAction: TextView = container.findViewById<LabelView>(R.id.lv_section_bottom)
                val ctaContainer: View = container.findViewById(R.id.container_make_prediction)
                val completedContainer: View = container.findViewById(R.id.container_locked_in)
                container.setOnClickListener(ActionClickListener2(11, localPresenter, matchVO))
                callToAction.setText("Make prediction")
                ctaContainer.visibility = View.VISIBLE
                completedContainer.visibility = View.GONE
                cta.visibility = View.VISIBLE
                completed.visibility = View.GONE
            }

            2 -> {
                val context: Context = localPresenter.context
                val repo: MatchRepository? = localPresenter.predictionRepository
                // getMatchView is an imported extension on MatchRepository. A null repository or
                // manager skips the player load and gives bindFormation null data, but the
                // visibility changes below still apply.
                val predictionManager: LineupPredictionManager? =
                    repo?.getMatchView(context, matchVO)
                val data: LineupPredictionData? = predictionManager?.lineupData
                val cta: View = container.findViewById(R.id.container_bottom_make_prediction)
                val completed: View = container.findViewById(R.id.container_bottom_locked_in)
                val ctaContainer: View = container.findViewById(R.id.container_make_prediction)
                val completedContainer: View = container.findViewById(R.id.container_locked_in)
                val recyclerView: RecyclerView? = container.findViewById(R.id.recyclerview)
                // State 2 sets fixed size to false and state 3 sets it to true. Nested scrolling
                // is turned off in both states.
                recyclerView?.setHasFixedSize(false)
                recyclerView?.setNestedScrollingEnabled(false)
                val layoutManager: LinearLayoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView?.setLayoutManager(layoutManager)
                // Each bind makes a new empty adapter. It is filled when loadLineupPlayers emits,
                // here through AdapterListUpdater, and errors go to NoOpErrorHandler2.
                val adapter: PlayerAdapter = PlayerAdapter(context, ArrayList())
                recyclerView?.setAdapter(adapter)
                val onPlayers = AdapterListUpdater(adapter)
                predictionManager?.loadLineupPlayers()
                    ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        { onPlayers(it) },
                        { NoOpErrorHandler2(it) }
                    )

                // The formation binds synchronously from lineupData, without waiting for the
                // player list.
                LineupPredictorBinder.bindFormation(container, data)
                // State 2 hides both call-to-action parts and shows both locked-in parts. It sets
                // no click listener, so the card keeps whatever listener it already had.
                ctaContainer.visibility = View.GONE
                completedContainer.visibility = View.VISIBLE
                cta.visibility = View.GONE
                completed.visibility = View.VISIBLE
            }

            // State 3 shows the locked-in lineup but keeps the bottom call to action, relabelled
            // for editing, and taps go to EventClickListener with the presenter and the match.
            // Players arrive through ListReplacer, and errors go to NoOpErrorHandler.
            3 -> {
                val context: Context = localPresenter.context
                val repo: MatchRepository? = localPresenter.predictionRepository
                val predictionManager: LineupPredictionManager? =
                    repo?.getMatchView(context, matchVO)
                val data: LineupPredictionData? = predictionManager?.lineupData
                val cta: View = container.findViewById(R.id.container_bottom_make_prediction)
                val completed: View = container.findViewById(R.id.container_bottom_locked_in)
                val callToAction: TextView = container.findViewById<LabelView>(R.id.lv_section_bottom)
                val ctaContainer: View = container.findViewById(R.id.container_make_prediction)
                val completedContainer: View = container.findViewById(R.id.container_locked_in)
                val recyclerView: RecyclerView? = container.findViewById(R.id.recyclerview)
                recyclerView?.setHasFixedSize(true)
                recyclerView?.setNestedScrollingEnabled(false)
                val layoutManager: LinearLayoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView?.setLayoutManager(layoutManager)
                val adapter: PlayerAdapter = PlayerAdapter(context, ArrayList())
                recyclerView?.setAdapter(adapter)
                val onPlayers = ListReplacer(adapter)
                predictionManager?.loadLineupPlayers()
                    ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        { onPlayers(it) },
                        { NoOpErrorHandler(it) }
                    )

                LineupPredictorBinder.bindFormation(container, data)
                container.setOnClickListener(EventClickListener(8, localPresenter, matchVO))
                callToAction.setText("Edit prediction")
                ctaContainer.visibility = View.GONE
                completedContainer.visibility = View.VISIBLE
                cta.visibility = View.VISIBLE
                completed.visibility = View.GONE
            }

            // States 1 to 3 never set the card's own visibility, so once 0 hides it, a later state
            // leaves it hidden.
            0 -> {
                container.visibility = View.GONE
                return
            }
        }

    }
}
