/*
 * Turns each LeagueTable into one pager page: a holder is inflated once, and every bind rebuilds
 * that page's rows from scratch. onBindViewHolder clears the page's row container, adds a header
 * row, then adds one row for each ranking. Both kinds of row come from row(), which inflates the
 * row layout and fills its five labels.
 */
package adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import tables.LeagueTable

/**
 * The league tables carousel's pages: one table a page, a header row and then a row a team with its
 * position, name, games played, goal difference and points.
 */
class LeagueTableAdapter(
    private val showLive: Boolean,
    private val tables: List<LeagueTable>,
    private val activity: Activity
) : RecyclerView.Adapter<LeagueTableAdapter.PageHolder>() {

    override fun getItemCount() = tables.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(activity).inflate(R.layout.view_league_table_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val rows = holder.rows
        // Holders are reused across pages, so the last table's rows must go first, or a recycled
        // page would show two tables stacked.
        rows.removeAllViews()
        // The header uses the team row layout with an empty position cell, so its labels sit above
        // the same columns.
        rows.addView(row(rows, "", "Team", "P", "GD", "Pts"))
        // Each null field becomes an empty string, so a ranking with no rank or points still gets
        // its own row.
        for (ranking in tables[position].rows) {
            rows.addView(
                row(
                    rows, ranking.rank?.toString() ?: "", ranking.contestantName ?: "",
                    ranking.matchesPlayed?.toString() ?: "", ranking.goaldifference ?: "", ranking.points?.toString() ?: ""
                )
            )
        }
    }

    /**
     * Inflated with attachToRoot false because the caller adds the view itself; attaching here as
     * well would add it twice.
     */
    private fun row(parent: ViewGroup, position: String, name: String, played: String, difference: String, points: String): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_league_table_row, parent, false)
        view.findViewById<LabelView>(R.id.lv_position).text = position
        view.findViewById<LabelView>(R.id.lv_name).text = name
        view.findViewById<LabelView>(R.id.lv_played).text = played
        view.findViewById<LabelView>(R.id.lv_difference).text = difference
        view.findViewById<LabelView>(R.id.lv_points).text = points
        return view
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Found once per holder and reused by every bind of that holder.
         */
        val rows: LinearLayout = view.findViewById(R.id.container_rows)
    }
}
