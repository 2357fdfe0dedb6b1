/*
 * Fills the match header from a Match: crests, scores, penalty scores, status or countdown, date,
 * venue and competition logo. Each call looks the views up again from the activity's constraint
 * layout, and the score and countdown labels are searched inside their own containers. The
 * presenter supplies the time text, the countdown timer and the URL helpers for crests and logos;
 * with no presenter nothing is bound.
 */
package app.garremex

import android.view.View
import android.widget.ImageView
import app.countdown.CountdownTask
import app.status.StatusFormatter
import datetime.DateTimeUtil
import images.ImageLoader
import app.ui2.FixtureViewBinder
import app.ui2.ScoreLabelsBinder
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.match_centre.GarremexActivity
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class MatchViewBinder(val activity: GarremexActivity) : (Match?) -> Unit {

    override fun invoke(match: Match?) {
        val presenter = activity.matchPresenter
        if (presenter == null) return
        val root = activity.constraintLayout!!
        val crestHome = root.findViewById<ImageView>(R.id.iw_crest_home)
        val crestAway = root.findViewById<ImageView>(R.id.iw_crest_away)
        val scoreContainer = root.findViewById<View>(R.id.container_score)
        val countdownContainer = root.findViewById<View>(R.id.container_countdown)
        val statusContainer = root.findViewById<View>(R.id.container_match_status)
        val matchStatusLabel = root.findViewById<LabelView>(R.id.lv_match_status)
        val venueLabel = root.findViewById<LabelView>(R.id.lv_venue)
        val dateLabel = root.findViewById<LabelView>(R.id.lv_date)
        val logoView = root.findViewById<ImageView>(R.id.iw_logo)
        val homeScoreLabel = scoreContainer.findViewById<LabelView>(R.id.lv_home_score)
        val awayScoreLabel = scoreContainer.findViewById<LabelView>(R.id.lv_away_score)
        val homeMoreScoreLabel = scoreContainer.findViewById<LabelView>(R.id.lv_home_more_score)
        val awayMoreScoreLabel = scoreContainer.findViewById<LabelView>(R.id.lv_away_more_score)
        val statusLabel = scoreContainer.findViewById<LabelView>(R.id.lv_status)
        val daysLabel = countdownContainer.findViewById<LabelView>(R.id.lv_value_timer_days)
        val hoursLabel = countdownContainer.findViewById<LabelView>(R.id.lv_value_timer_hours)
        val minutesLabel = countdownContainer.findViewById<LabelView>(R.id.lv_value_timer_minutes)
        // Without a match only the two total-score labels are set to dashes, and the other views
        // keep their current content.
        if (match == null) {
            homeScoreLabel.setText("-")
            awayScoreLabel.setText("-")
        } else {
            val liveData = match.liveData
            val matchInfo = match.matchInfo
            FixtureViewBinder.setPenaltyScores(liveData, homeMoreScoreLabel, awayMoreScoreLabel)
            presenter.setMatchTimeText(matchInfo, liveData, statusLabel)
            // Status text wins when the formatter has one for the current status, and it is
            // lowercased before formatting. Otherwise a known kick-off time starts a countdown,
            // and with neither of these the score is shown on its own.
            if ((liveData.matchStatus != null) && StatusFormatter.statusText(liveData.matchStatus, false) != null) {
                matchStatusLabel.setText(StatusFormatter.format(StatusFormatter.statusText(liveData.matchStatus, false)!!.lowercase()))
            } else if ((match.matchInfo?.localDateTime_UTC != null)) {
                val countdownTimer = presenter.statusHelper
                val dateTime = match.matchInfo.localDateTime_UTC?.let { DateTimeUtil.toZonedDateTime(it) }
                if (countdownTimer != null) {
                    // The binder holding the countdown labels and the three containers is attached
                    // before the timer starts. The timer is set and started only when the kick-off
                    // time converts to a date-time.
                    val labelsBinder = ScoreLabelsBinder(presenter, daysLabel, hoursLabel, minutesLabel, countdownContainer, scoreContainer, statusContainer)
                    countdownTimer.scoreLabelsBinder = labelsBinder
                    if (dateTime != null) {
                        countdownTimer.setTargetTime(dateTime)
                        countdownTimer.start(CountdownTask(countdownTimer, dateTime))
                    }
                }
            } else {
                countdownContainer.visibility = View.GONE
                scoreContainer.visibility = View.VISIBLE
                statusContainer.visibility = View.GONE
            }
            val contestant = matchInfo.contestant
            // The date, venue and logo views are null-checked, so layouts without them still bind.
            // The date is shown as a localized full date with a short time.
            if (dateLabel != null) {
                matchInfo.match_Date?.let {
                    dateLabel.setText(
                        DateTimeUtil.toZonedDateTime(it)
                            .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.FULL, FormatStyle.SHORT))
                    )
                }
            }
            if (venueLabel != null) {
                // A missing venue and a venue with no long name both show a dash.
                venueLabel.setText(if ((matchInfo.venue != null) && matchInfo.venue.longName != null) matchInfo.venue.longName else "-")
            }
            if (logoView != null) {
                if ((matchInfo.tournamentCalendar != null) && matchInfo.tournamentCalendar.externalId != null) {
                    val tournamentId = matchInfo.tournamentCalendar.externalId
                    ImageLoader.load(logoView, presenter.tournamentImageHelper.getImageUrl(tournamentId), null)
                } else {
                    // INVISIBLE rather than GONE keeps the logo's space in the layout when there
                    // is no tournament ID.
                    logoView.visibility = View.INVISIBLE
                }
            }
            FixtureViewBinder.setTotalScores(liveData, homeScoreLabel, awayScoreLabel)
            if (contestant != null) {
                // Crests are placed by position: "home" loads into the home crest, "away" into the
                // away crest, and any other position is skipped. Each load passes the same
                // fallback crest drawable.
                for (contestant2 in contestant) {
                    if (contestant2.code != null) {
                        contestant2.code
                    }
                    contestant2.externalId
                    val crestUrl = presenter.crestUrlResolver.getCrestUrl(contestant2, false)
                    val position = contestant2.position
                    if (position != "away") {
                        if (position == "home") {
                            ImageLoader.load(
                                crestHome,
                                crestUrl,
                                R.drawable.ic_fall_back_crest_tiny_padding
                            )
                        }
                    } else {
                        ImageLoader.load(
                            crestAway,
                            crestUrl,
                            R.drawable.ic_fall_back_crest_tiny_padding
                        )
                    }
                }
            }
        }
    }
}
