/*
 * Fills one standings table row from a Ranking. bindRow looks up the row's child views by id and
 * hands them to bindRanking, which sets a rank-movement arrow, the recent form strip, the
 * contestant crest and the numeric columns. The crest URL comes from the cached Contestant when
 * present, and otherwise from a themed, density-bucketed URL built from the contestant id. Colours
 * are read once, at construction.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.base.ContestantCache
import app.database.DatabaseHelper
import app.database.TournamentScreen
import display.DensityUtil
import images.ImageLoader
import rankings.RankingItem
import com.garlavo.awestbrom_lib.wba_widgets.WbaFormSummary
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Ranking
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class RankingBinder(context: Context?){
    /**
     * A null context throws here, on the first of four non-null assertions.
     */
    val formatter = DatabaseHelper(context!!)
    val labelFormatter = TournamentScreen(context!!)
    val correctColor = ContextCompat.getColor(context!!, R.color.correct)
    val incorrectColor = ContextCompat.getColor(context!!, R.color.incorrect)


    /**
     * A null item leaves the row as it was.
     */
    fun bindRow(item: RankingItem?, layout: RelativeLayout){
        if (item == null) return
        // Only RankingRow rows are accepted; any other RankingItem throws ClassCastException.
        val row: RankingItem.RankingRow = item as RankingItem.RankingRow
        val theItem: Ranking? = row.ranking
        val marginLayout = layout.findViewById<View>(R.id.container_margin_right)
        // Pulls the row's right edge outward by setting a negative right margin.
        DensityUtil.setMargins(marginLayout, 0, 0, -14, 0)

        val imageView = layout.findViewById<ImageView>(R.id.iw_image)

        val labelTitle = layout.findViewById<LabelView>(R.id.lv_title)
        val labelRank = layout.findViewById<LabelView>(R.id.lv_rank)
        val wp = layout.findViewById<LabelView>(R.id.lv_p)
        val lvPts = layout.findViewById<LabelView>(R.id.lv_pts)

        val lvGd = layout.findViewById<LabelView>(R.id.lv_gd)

        val wbaFormSummary = layout.findViewById<WbaFormSummary>(R.id.wba_form)

        val lvW = layout.findViewById<LabelView>(R.id.lv_w)
        val lvD = layout.findViewById<LabelView>(R.id.lv_d)
        val lvL = layout.findViewById<LabelView>(R.id.lv_l)
        val lvF = layout.findViewById<LabelView>(R.id.lv_f)
        val lvA = layout.findViewById<LabelView>(R.id.lv_a)


        val iwRankScale = layout.findViewById<ImageView>(R.id.iw_rank_scale)



        bindRanking(theItem, iwRankScale, labelTitle, labelRank, wp, lvGd, lvPts, lvW, lvD, lvL, lvF, lvA, imageView, wbaFormSummary)
    }

    /**
     * Every view argument may be null; most columns are written only when both the view and its
     * value are present, and otherwise keep whatever text they already had.
     */
    fun bindRanking(ranking: Ranking?, iwRankScale: ImageView?, labelTitle: LabelView?, labelRank: LabelView?, wp: LabelView?, lvGd: LabelView?, lvPts: LabelView?, lvW: LabelView?, lvD: LabelView?, lvL: LabelView?, lvF: LabelView?, lvA: LabelView?, imageView: ImageView?, wbaFormSummary: WbaFormSummary?){
        if (ranking == null) return
        val lastRank = ranking.lastRank
        val rank = ranking.rank

        if (iwRankScale != null && lastRank != null && rank != null) {
            // A larger rank number means the contestant fell. Last rank 2 and rank 5 tints the
            // arrow with the incorrect colour and turns it 90 degrees, while 5 to 2 uses the
            // correct colour at -90 degrees; equal ranks hide it. If either rank is null, the
            // arrow is left untouched.
            if (lastRank < rank) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views sharing the same drawable.
                val diamond = iwRankScale.drawable.mutate()
                diamond.setTint(incorrectColor)
                iwRankScale.setImageDrawable(diamond)
                iwRankScale.rotation = 90f
                iwRankScale.visibility = View.VISIBLE
            } else if (lastRank > rank) {
                val diamond = iwRankScale.drawable.mutate()
                diamond.setTint(correctColor)
                iwRankScale.setImageDrawable(diamond)
                iwRankScale.rotation = -90f
                iwRankScale.visibility = View.VISIBLE
            } else {
                iwRankScale.visibility = View.GONE
            }
        }

        if (wbaFormSummary != null && ranking.lastSix != null) wbaFormSummary.setForm(ranking.lastSix)
        val contestantId = ranking.contestantId
        if (contestantId != null) {
            var contestant: Contestant? = null
            // An empty id skips the cache and goes straight to the built URL.
            if (contestantId.length > 0) {
                // The contestant map is read under the cache's lock.
                synchronized(ContestantCache.lock) {
                    contestant = ContestantCache.contestants[contestantId]
                }
            }
            var url: String? = null
            url = if (contestant != null) {
                formatter.getCrestUrl(contestant!!, true)
            } else {
                val isDefaultSet = formatter.isDark
                val isDarkMode = true
                val shouldTint = isDefaultSet && isDarkMode || !isDefaultSet && isDarkMode
                // The width picks the density suffix: 480 or more gives "3x", 320 to 479 gives
                // "2x", and anything smaller gives "1x", so a width of 400 asks for the 2x crest.
                val screenWidth = formatter.width
                if (shouldTint) {
                    formatter.crestUrl("dark", if (screenWidth >= 480) "3x" else if (screenWidth >= 320) "2x" else "1x", contestantId)
                } else {
                    formatter.crestUrl("light", if (screenWidth >= 480) "3x" else if (screenWidth >= 320) "2x" else "1x", contestantId)
                }
            }
            // The fallback crest drawable is passed to the loader for when the URL yields no
            // image.
            ImageLoader.load(imageView, url, R.drawable.ic_fall_back_crest_small)
        }
        // A missing contestant code shows "-" in the title.
        if (labelTitle != null && ranking.contestantCode != null) {
            labelTitle.text = ranking.contestantCode
        } else {
            labelTitle!!.text = "-"
        }
        labelRank!!.text =
            if (labelRank != null && ranking.rank != null) ranking.rank.toString() + "" else "-"
        if (wp != null && ranking.matchesPlayed != null) {
            wp.text = ranking.matchesPlayed.toString() + ""
        }
        if (lvPts != null && ranking.points != null) {
            lvPts.text = ranking.points.toString() + ""
        }
        if (lvGd != null && ranking.goaldifference != null) {
            // Goal difference is assigned as is, without the string conversion used for the other
            // counts.
            lvGd.text = ranking.goaldifference
        }
        if (lvW != null && ranking.matchesWon != null) {
            lvW.text = ranking.matchesWon.toString() + ""
        }
        if (lvD != null && ranking.matchesDrawn != null) {
            lvD.text = ranking.matchesDrawn.toString() + ""
        }
        if (lvL != null && ranking.matchesLost != null) {
            lvL.text = ranking.matchesLost.toString() + ""
        }
        if (lvF != null && ranking.goalsFor != null) {
            lvF.text = ranking.goalsFor.toString() + ""
        }
        if (lvA != null && ranking.goalsAgainst != null) {
            lvA.text = ranking.goalsAgainst.toString() + ""
        }
    }
}
