package app.leaguetable

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.items.LeagueListItem
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import rankings.RankingItem
import teamtab.TeamTabFragment

/**
 * The rows of a league table card (ItemSummaryAdapter type 7): the calendar's name, then the
 * teams' rows, the club's own in bold. A tap on a row opens that calendar's tables.
 */
class LeagueTableAdapter(
    private val context: Context,
    private val rows: List<RankingItem>?,
    private val listener: TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener?
) : RecyclerView.Adapter<LeagueTableAdapter.RowHolder>() {

    private val tournamentId: String? =
        rows?.filterIsInstance<RankingItem.CalendarRow>()?.firstOrNull()?.calendar?.id

    override fun getItemCount() = rows?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.view_league_table_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val row = rows!![position]) {
            is RankingItem.CalendarRow -> holder.bind("", row.calendar.name ?: "", "P", "GD", "Pts", false)
            is RankingItem.HighlightedRow -> with(row.ranking) {
                holder.bind(rank?.toString() ?: "", contestantName ?: "", matchesPlayed?.toString() ?: "",
                    goaldifference ?: "", points?.toString() ?: "", true)
            }
            is RankingItem.RankingRow -> with(row.ranking) {
                holder.bind(rank?.toString() ?: "", contestantName ?: "", matchesPlayed?.toString() ?: "",
                    goaldifference ?: "", points?.toString() ?: "", false)
            }
        }
        holder.itemView.setOnClickListener {
            listener?.onLeagueItemClick(LeagueListItem.LeagueEntry(1, tournamentId))
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val labels = listOf(R.id.lv_position, R.id.lv_name, R.id.lv_played, R.id.lv_difference, R.id.lv_points)
            .map { view.findViewById<LabelView>(it) }

        fun bind(position: String, name: String, played: String, difference: String, points: String, highlighted: Boolean) {
            listOf(position, name, played, difference, points).forEachIndexed { i, text ->
                labels[i].text = text
                labels[i].setTypeface(null, if (highlighted) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }
}
