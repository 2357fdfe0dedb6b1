/*
 * Builds one inflated view per match statistic and picks the layout from a visualization type
 * string: vertical bar, card or pitch, with a horizontal bar for any other value, null included.
 * Every variant reads home and away values from the StatItem and sets the title. Colouring comes
 * from comparing the stat's home contestant id with a hard-coded id. On a match the _home drawable
 * and homeTextColor go to the home side; otherwise they are swapped to the away side. Colours are
 * resolved from resources once at construction, and applyStatIcon maps a stat type to an icon and
 * tint.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.scores.StatMaps
import com.garlavo.efl0035.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import standings.BaseStatsRepository.StatItem
import display.DensityUtil

class StatsRowFactory(val context: Context) {
    private val iconProvider = StatMaps()
    /**
     * Resolved once from the context when the factory is built, so a later theme or configuration
     * change is only picked up by a new factory.
     */
    private val homeTextColor: Int? = ContextCompat.getColor(context, R.color.background_sixth)
    private val awayTextColor: Int? = ContextCompat.getColor(context, R.color.label_secondary)
    private val iconTint: Int? = ContextCompat.getColor(context, R.color.label_quaternary)

    fun createStatView(visualizationType: String?, stat: StatItem): View {
        val homeTextColor = this.homeTextColor
        val awayTextColor = this.awayTextColor
        when (visualizationType) {
            "vertical_bar" -> {
                val inflater =
                    LayoutInflater.from(context).inflate(R.layout.layout_stats_vertical_bar_item, null)
                val progressbarHome =
                    inflater.findViewById<ContentLoadingProgressBar>(R.id.progress_bar_home)
                val progressbarAway =
                    inflater.findViewById<ContentLoadingProgressBar>(R.id.progress_bar_away)
                val valueTextHome = inflater.findViewById<LabelView>(R.id.lv_first_value)
                val valueTextAway = inflater.findViewById<LabelView>(R.id.lv_second_value)
                val title = inflater.findViewById<LabelView>(R.id.lv_stat_title)
                val icon = inflater.findViewById<ImageView>(R.id.iw_icon)

                // intValue("home") must be non-null here, or a NullPointerException is thrown. The
                // away label is derived as its complement: a home value of 62 gives the labels
                // "62%" and "38%".
                val valueHome = stat.intValue("home")!!
                val valueAway = 100 - valueHome
                val statIdentifier = stat.type
                val statTitle = stat.title
                applyStatIcon(icon, statIdentifier)

                valueTextHome.text = "${valueHome}%"
                valueTextAway.text = "${valueAway}%"
                title.text = statTitle ?: ""
                val homeId = stat.homeContestantId ?: ""
                // Matching the hard-coded contestant id decides which side gets the _home drawable
                // and homeTextColor; a null home id becomes "" and so never matches.
                val result = homeId.equals("d1lhefp805y0rcbjqkpu4fq0n")
                val dHome: VectorDrawableCompat?
                val dAway: VectorDrawableCompat?
                if (result) {
                    dHome = VectorDrawableCompat.create(
                        context.resources,
                        R.drawable.stats_progress_bar_vertical_clubcolor_home,
                        null
                    )
                    dAway = VectorDrawableCompat.create(
                        context.resources,
                        R.drawable.stats_progress_bar_vertical_clubcolor_away,
                        null
                    )
                    if (homeTextColor != null) {
                        valueTextHome.setTextColor(homeTextColor)
                    }
                    if (awayTextColor != null) {
                        valueTextAway.setTextColor(awayTextColor)
                    }
                } else {
                    // Without a match both drawables and both colours swap: the home bar gets the
                    // _away drawable, and the away label gets homeTextColor.
                    dHome = VectorDrawableCompat.create(
                        context.resources,
                        R.drawable.stats_progress_bar_vertical_clubcolor_away,
                        null
                    )
                    dAway = VectorDrawableCompat.create(
                        context.resources,
                        R.drawable.stats_progress_bar_vertical_clubcolor_home,
                        null
                    )
                    if (homeTextColor != null) {
                        valueTextAway.setTextColor(homeTextColor)
                    }
                    if (awayTextColor != null) {
                        valueTextHome.setTextColor(awayTextColor)
                    }
                }

                progressbarHome.progressDrawable = dHome
                progressbarAway.progressDrawable = dAway

                // The bar fills come from the raw home and away values, not from the 100 minus
                // home split used for the labels; both values must be non-null.
                progressbarHome.progress = stat.intValue("home")!!
                progressbarAway.progress = stat.intValue("away")!!

                // Weight 1 lets sibling stat views in a horizontal LinearLayout split the extra
                // width evenly.
                inflater.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                return inflater
            }

            "card" -> {
                val inflater =
                    LayoutInflater.from(context).inflate(R.layout.layout_stats_card_item, null)
                val icon = inflater.findViewById<ImageView>(R.id.iw_icon)
                val valueTextHome = inflater.findViewById<LabelView>(R.id.lv_first_value)
                val valueTextAway = inflater.findViewById<LabelView>(R.id.lv_second_value)
                val title = inflater.findViewById<LabelView>(R.id.lv_stat_title)

                // Card values are shown as plain strings, and a null or empty value displays "0":
                // a home value of "14" shows as is, while a null away value shows "0".
                val statHome = stat.stringValue("home")
                val statAway = stat.stringValue("away")
                val statIdentifier = stat.title
                if (statHome!=null && statHome.isNotEmpty()) {
                    valueTextHome.text = statHome
                } else {
                    valueTextHome.text = "0"
                }
                if (statAway!=null && statAway.isNotEmpty()) {
                    valueTextAway.text = statAway
                } else {
                    valueTextAway.text = "0"
                }
                title.text = statIdentifier ?: ""
                val homeId = stat.homeContestantId ?: ""
                val result = homeId.equals("d1lhefp805y0rcbjqkpu4fq0n")
                if (result) {
                    if (homeTextColor != null) {
                        valueTextHome.setTextColor(homeTextColor)
                    }
                    if (awayTextColor != null) {
                        valueTextAway.setTextColor(awayTextColor)
                    }
                } else {
                    if (homeTextColor != null) {
                        valueTextAway.setTextColor(homeTextColor)
                    }
                    if (awayTextColor != null) {
                        valueTextHome.setTextColor(awayTextColor)
                    }
                }


                // The icon is chosen by stat.type, while the title label above uses stat.title.
                applyStatIcon(icon, stat.type)

                inflater.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                return inflater
            }

            "pitch" -> {
                // The pitch layout uses one shared progress bar instead of one per side.
                val inflater = LayoutInflater.from(context).inflate(R.layout.layout_stats_pitch_item, null)
                val progressBar = inflater.findViewById<ContentLoadingProgressBar>(R.id.progress_bar)
                val valueTextHome = inflater.findViewById<LabelView>(R.id.lv_first_value)
                val valueTextAway = inflater.findViewById<LabelView>(R.id.lv_second_value)
                val title = inflater.findViewById<LabelView>(R.id.lv_stat_title)

                val statHome = stat.stringValue("home")
                val statAway = stat.stringValue("away")
                val statIdentifier = stat.title
                // Non-empty values get a percent sign but the "0" fallback does not: a home value
                // of "55" shows "55%", while a missing away value shows "0".
                if (statHome!=null && statHome.isNotEmpty()) {
                    valueTextHome.text = "${statHome}%"
                } else {
                    valueTextHome.text = "0"
                }
                if (statAway!=null && statAway.isNotEmpty()) {
                    valueTextAway.text = "${statAway}%"
                } else {
                    valueTextAway.text = "0"
                }
                title.text = statIdentifier ?: ""
                val homeId = stat.homeContestantId ?: ""
                // Here only the drawable depends on the contestant-id match; text colours stay as
                // the layout defines them.
                val isClubcolor = homeId.equals("d1lhefp805y0rcbjqkpu4fq0n")
                val drawable = when {
                    isClubcolor -> R.drawable.stats_progress_bar_clubcolor_home
                    else -> R.drawable.stats_progress_bar_clubcolor_away
                }

                progressBar.progressDrawable = VectorDrawableCompat.create(
                    context.resources, drawable, null
                )

                // The single bar is filled to the home value only; intValue("home") must be
                // non-null, or this throws.
                progressBar.progress = stat.intValue("home")!!

                inflater.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )

                return inflater
            }
        }

        return createHorizontalBarView(stat)
    }

    /**
     * Builds the default horizontal-bar row: plain string values with a "0" fallback, one bar
     * filled to the home value, and drawable and text colours chosen by the contestant-id match as
     * in the other variants. Unlike the other variants it sets no layout params, so the returned
     * view has none until it is added to a parent.
     */
    fun createHorizontalBarView(stat: StatItem): View {
        val homeTextColor = this.homeTextColor
        val awayTextColor = this.awayTextColor
        val inflater = LayoutInflater.from(context).inflate(R.layout.layout_stats_horizontal_bar_item, null)
        val progressBar = inflater.findViewById<ContentLoadingProgressBar>(R.id.progress_bar)
        val valueTextHome = inflater.findViewById<LabelView>(R.id.lv_first_value)
        val valueTextAway = inflater.findViewById<LabelView>(R.id.lv_second_value)
        val title = inflater.findViewById<LabelView>(R.id.lv_stat_title)

        val statHome = stat.stringValue("home")
        val statAway = stat.stringValue("away")
        val statIdentifier = stat.title
        if (statHome!=null && statHome.isNotEmpty()) {
            valueTextHome.text = statHome
        } else {
            valueTextHome.text = "0"
        }
        if (statAway!=null && statAway.isNotEmpty()) {
            valueTextAway.text = statAway
        } else {
            valueTextAway.text = "0"
        }
        title.text = statIdentifier ?: ""
        val homeId = stat.homeContestantId ?: ""
        val isClubcolor = homeId.equals("d1lhefp805y0rcbjqkpu4fq0n")
        val drawable = when {
            isClubcolor -> R.drawable.stats_progress_bar_clubcolor_home
            else -> R.drawable.stats_progress_bar_clubcolor_away
        }
        if (isClubcolor) {
            if (homeTextColor != null) {
                valueTextHome.setTextColor(homeTextColor)
            }
            if (awayTextColor != null) {
                valueTextAway.setTextColor(awayTextColor)
            }
        } else {
            if (homeTextColor != null) {
                valueTextAway.setTextColor(homeTextColor)
            }
            if (awayTextColor != null) {
                valueTextHome.setTextColor(awayTextColor)
            }
        }

        progressBar.progressDrawable = VectorDrawableCompat.create(
            context.resources, drawable, null
        )

        progressBar.progress = stat.intValue("home")!!

        return inflater
    }
    /**
     * Maps a stat type to an icon and falls back to the crest for unknown or null types:
     * "totalTackle" gives ic_tackles, while "possession" gives the crest. The result goes to
     * DensityUtil.applyIcon with the tint chosen below.
     */
    fun applyStatIcon(view: ImageView, identifier: String?) {
        val iconId = when (identifier) {
            "totalYellowCard" -> R.drawable.ic_yellow_card_commentary
            "accuratePass" -> R.drawable.ic_accurate_passes
            "totalTackle" -> R.drawable.ic_tackles
            "totalPass" -> R.drawable.ic_passes
            "totalClearance" -> R.drawable.ic_clearances
            "ontargetScoringAtt" -> R.drawable.ic_sot
            "totalScoringAtt" -> R.drawable.ic_shots
            "totalRedCard" -> R.drawable.ic_red_card_commentary
            else -> R.drawable.ic_fall_back_crest_tiny_padding
        }

        // Card icons keep their own colours; all other icons get the tint
        val colorToTint = if (iconId == R.drawable.ic_red_card_commentary ||
            iconId == R.drawable.ic_yellow_card_commentary
        ) {
            null
        } else {
            iconTint
        }

        DensityUtil.applyIcon(view, iconId, colorToTint)
    }


}
