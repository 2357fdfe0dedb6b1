/*
 * Shows formation strings in a RecyclerView, one label per row. Each row uses a
 * FormationViewHolder created in onCreateViewHolder. Binding formats the string at that position
 * through LineupPredictorBinder before setting the label text.
 */
package app.fensatro.lineup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.LineupPredictorBinder
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class FormationAdapter (
    context: Context,
    formations: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself, so later changes to it appear after a notify call.
     */
    val items: ArrayList<String> = formations

    val lineupPredictorBinder = LineupPredictorBinder(context)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates FormationViewHolder.
        val viewHolder = (holder as FormationViewHolder)
        val formationLabel = items[position]

        with(lineupPredictorBinder) {
            viewHolder.titleLabel.text = LineupPredictorBinder.formatFormation(formationLabel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_lineup_predictor_formation_item,
            parent,
            false
        )

        return FormationViewHolder(view)
    }

    inner class FormationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleLabel: LabelView

        init {
            titleLabel = view.findViewById(R.id.lv_title) as LabelView
        }
    }
}
