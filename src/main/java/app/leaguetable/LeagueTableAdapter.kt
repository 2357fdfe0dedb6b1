/*
 * Adapts ranking rows for a RecyclerView. Calendar rows get the name layout. Every other row gets
 * the ranking layout, which RankingBinder fills. Highlighted rows are bound like plain rows and
 * then given the tertiary background. A tap on any row reports the first calendar's id to the
 * listener as a league entry of type 1.
 */
package app.leaguetable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.items.LeagueListItem
import app.ui2.RankingBinder
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import rankings.RankingItem
import teamtab.TeamTabFragment

/**
 * The rows of a league table card (ItemSummaryAdapter type 7): the calendar's name, then the
 * teams' rows (RankingBinder), the club's own highlighted. A tap on a row opens that calendar's
 * tables.
 */
class LeagueTableAdapter(
    private val context: Context,
    private val rows: List<RankingItem>?,
    private val listener: TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val binder = RankingBinder(context)

    /**
     * Taken from the first calendar row. It is null when rows is null or holds no calendar row,
     * and then every tap sends a null id.
     */
    private val tournamentId: String? =
        rows?.filterIsInstance<RankingItem.CalendarRow>()?.firstOrNull()?.calendar?.id

    override fun getItemCount() = rows?.size ?: 0

    /**
     * Rows is never null here, because the count is 0 when it is. Type 0 is a calendar row and 1
     * is any ranking row.
     */
    override fun getItemViewType(position: Int) = if (rows!![position] is RankingItem.CalendarRow) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.view_league_table_row else R.layout.view_leaguetable_ranking_item
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = rows!![position]) {
            is RankingItem.CalendarRow -> view.findViewById<LabelView>(R.id.lv_name).text = row.calendar.name ?: ""
            is RankingItem.HighlightedRow -> {
                // Rewrapped as a plain ranking row so the same binder can fill it.
                binder.bindRow(RankingItem.RankingRow(row.ranking), view as RelativeLayout)
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.background_tertiary))
            }
            is RankingItem.RankingRow -> {
                binder.bindRow(row, view as RelativeLayout)
                // Clears a highlight left on a recycled view by an earlier bind.
                view.background = null
            }
        }
        view.setOnClickListener { listener?.onLeagueItemClick(LeagueListItem.LeagueEntry(1, tournamentId)) }
    }
}
