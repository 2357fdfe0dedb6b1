/*
 * Builds one row for a bottom-sheet list of partial scores. Each call inflates a fresh item
 * layout, picks a title and a tinted icon from a short type code, and fills in whichever of the
 * two scores is present. The tint color is resolved once per factory from the given context and
 * reused for every row.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garlavo.efl0035.R
import display.DensityUtil
import labels.LabelCache
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class PartialScoreViewFactory(val context: Context){

    val labelCache = LabelCache()
    val backgroundColor: Int = ContextCompat.getColor(context, R.color.background_sixth)

    /**
     * Type codes are matched exactly: "hf", "ft", "et" and "pt". Any other code gives an empty
     * title and leaves the icon as the layout has it. For example, ("ft", 2, 1) yields "Full Time
     * Score" with 2 and 1, while a null score leaves that label untouched.
     */
    fun createPartialScoreView(homeScore: Int?, awayScore: Int?, type: String): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_bottomsheet_partialscore_item, null)

        val homeLabelView = view.findViewById<View>(R.id.lv_home_score) as LabelView
        val awayLabelView = view.findViewById<View>(R.id.lv_away_score) as LabelView
        val titleLabelView = view.findViewById<View>(R.id.lv_label) as LabelView
        val iconView = view.findViewById<ImageView>(R.id.iw_image)

        val titleBase = when(type){
            "hf" -> {
                DensityUtil.setTintedImage(iconView, R.drawable.ic_time45, backgroundColor)
                "Half Time Score"
            }
            "ft" -> {
                DensityUtil.setTintedImage(iconView, R.drawable.ic_time90, backgroundColor)

                "Full Time Score"
            }
            "et" -> {
                DensityUtil.setTintedImage(iconView, R.drawable.ic_timeet, backgroundColor)
                "Extra Time Score"
            }
            "pt" -> {
                DensityUtil.setTintedImage(iconView, R.drawable.ic_timepenalties, backgroundColor)
                "Penalty Score"
            }
            else -> {
                ""
            }
        }
        titleLabelView.setText(titleBase)
        if(homeScore != null) {
            homeLabelView.setText(homeScore.toString())
        }
        if(awayScore != null) {
            awayLabelView.setText(awayScore.toString())
        }

        return view
    }

}
