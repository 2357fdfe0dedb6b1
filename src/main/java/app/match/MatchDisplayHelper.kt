/*
 * Drives a match clock display. setStatusIcon turns a status string into a code and then into an
 * icon. updateMatchTime picks one of four layouts: a status text from StatusFormatter with the
 * kick-off watch, period 16 with the kick-off date, a fixed label such as HT for break or end
 * periods, or a running minute with added time computed from the first sorted period. ll1 (minute
 * label btnPM1) and ll2 (btnPM2 and watch) are toggled so that only one is visible. data must not
 * be null.
 */
package app.match

import android.view.View
import android.widget.ImageView
import datetime.DateTimeUtil
import com.garlavo.efl0035.R
import java.util.Collections
import app.status.StatusFormatter
import app.ui2.FixtureViewBinder.PeriodComparator
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo
import othermedia.android.clubcast_lib.fensatro_widgets.DynamicWatch_small
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import display.DensityUtil

object MatchDisplayHelper {

    fun setStatusIcon(imageView: ImageView, matchStatus: String) {

        // Any unlisted string maps to -1. Codes 0 and 3 and -1 have no branch below, so "Played",
        // "none" and unknown strings all show the played icon.
        val matchStatus = when (matchStatus) {
            "Played" -> 0
            "Cancelled" -> 1
            "Postponed" -> 2
            "none" -> 3
            "Suspended" -> 4
            "Fixture" -> 5
            "Playing" -> 6
            else -> -1
        }

        DensityUtil.applyIcon(
            imageView,
            when (matchStatus) {
                1 -> R.drawable.ic_cancelled
                2 -> R.drawable.ic_matchtimepostponed
                4 -> R.drawable.ic_matchtimesuspended
                5 -> R.drawable.ic_matchtimefixture
                6 -> R.drawable.ic_matchtimeplaying
                else -> R.drawable.ic_matchtimeplayed
            },
            null
        )
    }

    fun updateMatchTime(data: LiveData?, matchInfo: MatchInfo, btnPM1: LabelView,
                        watch: DynamicWatch_small?, btnPM2: LabelView, ll1: View, ll2: View,
                        statusIcon: ImageView, r: Int, g: Int, b: Int)

    {

        // data!! throws if data is null. A non-null status text takes priority over every
        // period-based branch.
        if (data!!.matchDetails != null &&
            data.matchDetails.matchStatus != null &&
            StatusFormatter.statusText(data.matchDetails.matchStatus, true) != null) {

            btnPM2.setText(StatusFormatter.statusText(data.matchDetails.matchStatus, true))
            ll1.setVisibility(View.GONE)
            ll2.setVisibility(View.VISIBLE)

            //use kick-off time instead
            val date = matchInfo.match_Date
            // When watch or date is null the method returns here, after the text and visibility
            // have already been set.
            if(watch == null || date == null) return
            watch.setTime(DateTimeUtil.toWatchTime(date))
            watch.setTintColorA(r, g, b)

            return
        }

        // Without a period id the method returns and leaves visibility and texts as they were.
        if (data.matchDetails == null || data.matchDetails.periodId == null)
            return
        val periodId = data.matchDetails.periodId ?: return

        // Period 16 shows the formatted kick-off date in btnPM2 and puts the kick-off time on the
        // watch.
        if(periodId == 16){ //hide minutes, show watch
            ll1.setVisibility(View.GONE)
            ll2.setVisibility(View.VISIBLE)

            //use kick-off time instead
            val date = matchInfo.match_Date ?: return
            btnPM2.setText(DateTimeUtil.formatMatchDate(date))
            if(watch == null) return
            watch.setTime(DateTimeUtil.toWatchTime(date))
            watch.setTintColorA(r, g, b)

            return
        }

        if (periodId == 5 || //penalties
            periodId == 10 || //half time
            periodId == 11 || //full time
            periodId == 12 || //et half time
            periodId == 13 || //et full time
            periodId == 14  //full time
            ) {

            ll1.setVisibility(View.VISIBLE)
            ll2.setVisibility(View.GONE)

            val text = when (periodId) {
                5 -> "PEN"
                10 -> "HT"
                11 -> "FT"
                12 -> "ETHT"
                13 -> "ETFT"
                14 -> "FT"
                else -> ""
            }

            btnPM1.setText(text)
            // A null status is passed as "", which maps to -1 and so to the played icon.
            setStatusIcon(statusIcon, if(data.matchDetails.matchStatus != null)
                data.matchDetails.matchStatus else "")
            return
        }

        // Any other period id shows a running minute.
        ll1.setVisibility(View.VISIBLE)
        ll2.setVisibility(View.GONE)

        if (data.matchDetails != null && data.matchDetails.period != null) {
            setStatusIcon(statusIcon, if(data.matchDetails.matchStatus != null)
                data.matchDetails.matchStatus else "")
            val periods = data.matchDetails.period
            if(periods == null) return

            // The list owned by matchDetails is sorted in place, and the period taken as current
            // is whatever PeriodComparator places first.
            Collections.sort(periods, PeriodComparator())

            if (periods.size > 0) {
                val period = periods[0] ?: return

                // startMin is the minute the period ends, periodOffset the minute it starts
                var startMin = 0
                var periodOffset = 0
                // Ids outside 1–4 return early and leave the previous btnPM1 text unchanged.
                when (period.id) {
                    1 // first period
                    -> {
                        startMin = 45
                    }

                    2 //second period
                    -> {
                        periodOffset = 45
                        startMin = 90
                    }

                    3 //extra time part1
                    -> {
                        periodOffset = 90
                        startMin = 105
                    }

                    4 // extra time part 2
                    -> {
                        periodOffset = 105
                        startMin = 120
                    }

                    else -> return
                }

                //if the period has length
                var totalmin = 0
                // A known lengthMin is used directly. Otherwise the minutes are counted from the
                // period start to now, and a null time or a failure leaves 0.
                if (period.lengthMin != null) {
                    totalmin = period.lengthMin
                } else {
                    val now = DateTimeUtil.nowZoned()

                    if (period.localDateTime_start != null) {
                        val start =
                            period.localDateTime_start?.atZone(ZoneId.of("UTC"))
                        if (start != null && now != null) {
                            totalmin = try {
                                (Duration.between(start, now).seconds / 60L).toInt()
                            } catch (e: Exception) {
                                0
                            }
                        }
                    }
                }

                var additionalTime: Int
                // For period 2 (offset 45, end 90), 30 minutes gives 30 ≤ 45 and shows "75' ",
                // while 48 minutes gives additionalTime 3 and shows "90' +3'".
                if (totalmin <= startMin - periodOffset) { //not past end of period, so show normally
                    additionalTime = 0
                    startMin = totalmin + periodOffset
                } else { //we're in injury time
                    additionalTime = totalmin - (startMin - periodOffset)
                }

                var addedTime =
                    if (additionalTime != 0) "+" + additionalTime + "'" else ""

                // When there is no added time the text keeps a trailing space after the minute
                // mark.
                val text = startMin.toString() + "' " + addedTime
                btnPM1.setText(text)

            }
        }

    }

}
