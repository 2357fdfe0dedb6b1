/*
 * Fills Android views with one match's data for four layouts: a fixture list row, a match-centre
 * header, a fixture summary and a sponsor header. Each bind method reads the Match's matchInfo and
 * liveData and works in the same order. It takes scores from setTotalScores and setPenaltyScores,
 * status or clock text from showMatchStatus or setMatchTimeText, crests from crestUrlResolver and
 * the logo from loadTournamentLogo. The row and header methods then end in bindCallToActions.
 * Colours are resolved from the Context once, when the binder is built, and reused as tints. The
 * score, status, click and icon checks sit in the companion object, so they can be called without
 * an instance.
 */
package app.ui2

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.campaign.CampaignImageHelper
import app.database.DatabaseHelper
import app.database.TournamentScreen
import datetime.DateTimeUtil
import images.ImageLoader
import app.itemsummary.ActionClickListener
import app.itemsummary.ActionClickListener2
import app.itemsummary.EventClickListener
import app.match.MatchDisplayHelper
import app.status.StatusFormatter
import countdown.CountdownTimer
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.fixtures.FixturesListFragment
import com.garlavo.efl0035.ui.match_centre.GarremexActivity.HeaderLoadListener
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Period
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

/**
 * The colour, crest and logo fields below run in the constructor, so the Context must already have
 * working resources when a binder is created.
 */
class FixtureViewBinder(@JvmField val context: Context) {

    /**
     * Sixth and tertiary-light are the two tints bindCallToActions chooses between by lightMode.
     * Sixth is also passed three times to MatchDisplayHelper.updateMatchTime in
     * bindFixtureSummary.
     */
    val sixthBackgroundColor = ContextCompat.getColor(context, R.color.background_sixth)
    val tertiaryLightBackgroundColor = ContextCompat.getColor(context, R.color.background_tertiary_light)
    val primaryColor = ContextCompat.getColor(context, R.color.wba_blue)
    val secondaryColor = ContextCompat.getColor(context, R.color.fill_secondary)

    val imageLoader: CampaignImageHelper = CampaignImageHelper()
    val liveMatchBinder = MatchDisplayHelper
    @JvmField
    val statusHelper = CountdownTimer()
    /**
     * Supplies a crest URL for each contestant in all three contestant loops, always with the
     * second argument false.
     */
    val crestUrlResolver = DatabaseHelper(context)
    /**
     * Maps a tournament calendar's externalId to the logo URL that loadTournamentLogo loads.
     */
    val tournamentImageHelper = TournamentScreen(context)

    // Orders periods by id, latest period first
    class PeriodComparator : Comparator<Any?> {
        // Ids are compared in reverse, so sorting ids 1, 2, 3 gives 3, 2, 1. setMatchTimeText
        // takes index 0 of that sorted list as the current period. A null period or null id on
        // either side returns 0, so such entries get no defined place.
        override fun compare(o1: Any?, o2: Any?): Int {
            // The casts are unchecked, so passing anything that is not a Period throws
            // ClassCastException.
            val p1 = o1 as Period?
            val p2 = o2 as Period?
            return if (p1 != null && p1.id != null && p2 != null && p2.id != null) p2.id!!.compareTo(p1.id!!) else 0
        }
    }

    /**
     * Ids not listed, such as 6 to 9, 15 or anything negative, give an empty string. Ids 11 and 14
     * both give "FT". setMatchTimeText calls this for ids 5, 10 to 14 and 16, and with 14 when the
     * top-level status is "Played".
     */
    fun periodLabel(periodId: Int): String = when (periodId) {
        1 -> "FH"
        2 -> "SH"
        3 -> "ETFH"
        4 -> "ETSH"
        5 -> "PEN"

        10 -> "HT"

        11 -> "FT"
        12 -> "ETHT"
        13 -> "ETFT"
        14 -> "FT"
        16 -> "KO"
        else -> ""
    }

    /**
     * Binds a list row. Penalties and clock text come first, then date, venue, total scores,
     * crests and names, and the logo. Call-to-actions are bound last with lightMode true and
     * campaignActionsAllowed false, so tickets, hospitality, generic and shop actions are never
     * shown in a row.
     */
    fun bindFixture(
        match: Match,
        homeCrest: ImageView,
        homeName: LabelView,
        homeScore: LabelView,
        homePenScore: LabelView,
        awayCrest: ImageView,
        awayName: LabelView,
        awayScore: LabelView,
        awayPenScore: LabelView,
        venueView: LabelView,
        dateView: LabelView,
        tournamentLogo: ImageView,
        venueIcon: ImageView?,
        isCardDim: CardView,
        isCardStreaming: CardView,
        isCardStreamingIcon: ImageView,
        isCardTicketsIcon: ImageView,
        isCardStreamingLabel: LabelView,
        ticketLabel: LabelView,
        matchStatus: LabelView?
    ) {
        // matchInfo and liveData are used without a null check, so a Match missing either one
        // throws before any view is filled.
        val matchInfo = match.matchInfo
        val contestants = matchInfo.contestant
        val liveData = match.liveData
        val competition = match.matchInfo.competition

        // setPenaltyScores returns without writing when no complete penalty pair exists. The
        // penalty labels then keep whatever text they already had.
        setPenaltyScores(liveData, homePenScore, awayPenScore)
        // A null matchStatus label is allowed here; setMatchTimeText then returns at once.
        setMatchTimeText(matchInfo, liveData, matchStatus)

        val date = matchInfo.localDateTime_UTC
        dateView.text = DateTimeUtil.formatDate(date)


        if (match.matchInfo.venue != null) {
            venueView.text = match.matchInfo.venue.longName
        } else {
            // INVISIBLE keeps the icon's layout space, so the row keeps its alignment when the
            // venue is missing.
            venueIcon?.visibility = View.INVISIBLE
            venueView.text = ""
        }

        setTotalScores(liveData, homeScore, awayScore)

        // Only positions "home" and "away" fill slots, and a null position becomes "" and matches
        // neither. If two contestants share a position, the later one wins. A null contestant list
        // leaves names and crests as they were.
        contestants?.forEach {
            val teamId = it.externalId
            val name = it.name ?: ""
            // The crest URL is looked up for every contestant, including those whose position is
            // neither home nor away.
            val crestUrl = crestUrlResolver.getCrestUrl(it, false)
            val position = it.position ?: ""

            if (position == "away") {
                awayName.text = name
                ImageLoader.load(awayCrest, crestUrl, R.drawable.ic_image_placeholder)
            } else if (position == "home") {
                homeName.text = name
                ImageLoader.load(homeCrest, crestUrl, R.drawable.ic_image_placeholder)
            }
        }

        // Nothing is loaded when the tournament calendar is null, so the logo view keeps its
        // previous image.
        loadTournamentLogo(tournamentLogo, matchInfo.tournamentCalendar)
        bindCallToActions(
            matchInfo,
            isCardDim,
            isCardStreaming,
            isCardStreamingIcon,
            isCardTicketsIcon,
            isCardStreamingLabel,
            ticketLabel,
            true,
            false
        )
    }

    /**
     * Binds the match-centre header. It has a single name and crest slot, which is filled from
     * contestants, plus a home or away tag. It also sets the TV channel image, date, time or
     * status, venue, logo and call-to-actions.
     */
    fun bindMatchHeader(
        match: Match,
        homeCrest: ImageView,
        homeName: LabelView,
        venueName: LabelView,
        date: LabelView,
        alternateLabel: LabelView,
        positionLabel: LabelView,
        tvChannelImage: ImageView,
        tournamentLogo: ImageView,
        venueIcon: ImageView?,
        streamingContainerLayout: CardView,
        ticketsContainerLayout: CardView,
        streamingIcon: ImageView,
        ticketsIcon: ImageView,
        streamingLabel: LabelView,
        ticketLabel: LabelView,
        lightMode: Boolean
    ) {
        val matchInfo = match.matchInfo
        val contestants = matchInfo.contestant
        val liveData = match.liveData

        // A null or empty channel image hides the view with GONE. When an image is present,
        // visibility is not changed here.
        if (matchInfo.tvChannelImage != null && !matchInfo.tvChannelImage.isEmpty())
            ImageLoader.load(
                tvChannelImage,
                matchInfo.tvChannelImage,
                R.drawable.ic_image_placeholder
            )
        else
            tvChannelImage.visibility = View.GONE

        date.text = DateTimeUtil.formatDate(matchInfo.localDateTime_UTC)
        // The kickoff time is written first. showMatchStatus then replaces it with status text at
        // 17sp when a status is recognised, and otherwise leaves the time in place.
        alternateLabel.text = DateTimeUtil.formatTime(matchInfo.localDateTime_UTC)
        showMatchStatus(liveData, alternateLabel)

        if (match.matchInfo.venue != null) {
            venueName.text = match.matchInfo.venue.longName
        } else {
            venueIcon?.visibility = View.INVISIBLE
            venueName.text = ""
        }

        // The opponent is shown by name and crest, the club's own entry only tells home or away
        contestants?.forEach {
            val teamId = it.externalId
            val name = it.name
            val position = it.position ?: ""

            // Every contestant whose externalId differs from this fixed id writes into homeName
            // and homeCrest, so with several such entries the last one wins.
            if (teamId != "d1lhefp805y0rcbjqkpu4fq0n") {
                val crestUrl = crestUrlResolver.getCrestUrl(it, false)
                homeName.text = name
                ImageLoader.load(homeCrest, crestUrl, R.drawable.ic_fall_back_crest_tiny_padding)

            } else {
                // For the entry with the fixed id, a position other than home or away clears
                // positionLabel. return@forEach then leaves only this lambda call, and the loop
                // moves on to the next contestant.
                val label = if (position == "home") "Home" else if (position == "away") "Away" else {
                    positionLabel.text = ""
                    return@forEach
                }
                positionLabel.text = label
            }
        }

        loadTournamentLogo(tournamentLogo, matchInfo.tournamentCalendar)
        // campaignActionsAllowed is true here, so isIconAllowed lets every icon through in the
        // header.
        bindCallToActions(
            matchInfo,
            streamingContainerLayout,
            ticketsContainerLayout,
            streamingIcon,
            ticketsIcon,
            streamingLabel,
            ticketLabel,
            lightMode,
            true
        )
    }

    /**
     * The first call-to-action drives ticketContainer and the second drives streamingContainer.
     * Each container is VISIBLE only when its action exists and its icon passes isIconAllowed;
     * otherwise it is set to GONE, so a recycled view never keeps a stale button. A null uri or
     * title becomes "".
     */
    fun bindCallToActions(
        info: MatchInfo,
        streamingContainer: CardView,
        ticketContainer: CardView,
        ticketsIcon: ImageView,
        streamingIcon: ImageView,
        streamingCta: LabelView,
        ticketCta: LabelView,
        lightMode: Boolean,
        campaignActionsAllowed: Boolean
    ) {

        if (info.firstcallToAction != null) {
            val first = info.firstcallToAction
            val iconName = first.icon ?: ""
            if (isIconAllowed(iconName, campaignActionsAllowed)) {
                ticketContainer.visibility = View.VISIBLE
                val ticketsUrl = first.uri ?: ""
                ticketCta.text = first.title ?: ""
                // lightMode picks the tertiary-light tint; otherwise the sixth background colour
                // is used.
                val ticketsIconTint = if (lightMode) tertiaryLightBackgroundColor else sixthBackgroundColor
                CampaignImageHelper.setTintedIcon(iconName, ticketsIcon, ticketsIconTint)

                // The URL is read now and handed to the listener along with this binder. Each bind
                // sets a new listener in place of the old one.
                ticketContainer.setOnClickListener(
                    ActionClickListener2(
                        10,
                        this,
                        ticketsUrl
                    )
                )
            } else
                ticketContainer.visibility = View.GONE
        } else
            ticketContainer.visibility = View.GONE

        if (info.secondCallToAction != null) {
            val second = info.secondCallToAction
            val iconName = second.icon ?: ""
            if (isIconAllowed(iconName, campaignActionsAllowed)) {
                streamingContainer.visibility = View.VISIBLE
                val streamingUrl = second.uri ?: ""
                streamingCta.text = second.title ?: ""
                val streamingIconTint = if (lightMode) tertiaryLightBackgroundColor else sixthBackgroundColor
                CampaignImageHelper.setTintedIcon(iconName, streamingIcon, streamingIconTint)

                // Built the same way as the first action, but with ActionClickListener and the
                // streaming URL.
                streamingContainer.setOnClickListener(ActionClickListener(7, this, streamingUrl))
            } else streamingContainer.visibility = View.GONE
        } else streamingContainer.visibility = View.GONE

    }

    companion object {

        @JvmStatic
        fun setTotalScores(liveData: LiveData, homeScoreLabel: LabelView, awayScoreLabel: LabelView) {
            var homeScore = -1
            var awayScore = -1

            if (liveData.matchDetails != null && liveData.matchDetails.scores != null) {
                val scores = liveData.matchDetails.scores
                if (scores.total != null && scores.total.home != null && scores.total.away != null) {
                    homeScore = scores.total.home!!

                    awayScore = scores.total.away!!
                } else if (scores.ft != null && scores.ft.home != null && scores.ft.away != null) {
                    homeScore = scores.ft.home!!

                    awayScore = scores.ft.away!!
                } else if (scores.ht != null && scores.ht.home != null && scores.ht.away != null) {
                    homeScore = scores.ht.home!!
                    awayScore = scores.ht.away!!
                }
            } else if (liveData.homeScore != null && liveData.awayScore != null) {
                homeScore = liveData.homeScore!!
                awayScore = liveData.awayScore!!
            } else if (liveData.scoreEntries != null && liveData.scoreEntries.ft != null &&
                liveData.scoreEntries.ft.homeScore != null && liveData.scoreEntries.ft.awayScore != null
            ) {
                homeScore = liveData.scoreEntries.ft.homeScore!!

                awayScore = liveData.scoreEntries.ft.awayScore!!
            }


            // -1 marks "no score", so the label is cleared. Unlike the penalty labels, both score
            // labels are always overwritten.
            val home = if (homeScore != -1) homeScore.toString() else ""

            val away = if (awayScore != -1) awayScore.toString() else ""

            homeScoreLabel.text = home
            awayScoreLabel.text = away
        }

        @JvmStatic
        fun setPenaltyScores(liveData: LiveData?, homePenScoreLabel: LabelView, awayPenScoreLabel: LabelView) {
            var homePenScore: String
            var awayPenScore: String

            if (liveData != null && liveData.scoreEntries != null) {
                if (liveData.scoreEntries.pen == null ||
                    liveData.scoreEntries.pen.homeScore == null ||
                    liveData.scoreEntries.pen.awayScore == null
                ) {
                    return
                }
                homePenScore = "(" + liveData.scoreEntries.pen.homeScore + ")"
                awayPenScore = "(" + liveData.scoreEntries.pen.awayScore + ")"
            } else {
                if (liveData!!.matchDetails == null || liveData.matchDetails!!.scores == null) {
                    return
                }
                val scores = liveData.matchDetails!!.scores
                if (scores.pen == null || scores.pen.home == null || scores.pen.away == null) {
                    return
                }
                homePenScore = "(" + scores.pen.home + ")"
                awayPenScore = "(" + scores.pen.away + ")"
            }
            homePenScoreLabel.text = homePenScore
            awayPenScoreLabel.text = awayPenScore
        }

        // Shows the match status text, returns false when there is none
        @JvmStatic
        fun showMatchStatus(liveData: LiveData, statusLabel: LabelView): Boolean {
            val matchStatus: String
            // The top-level status is used only when StatusFormatter recognises it, meaning
            // statusText returns non-null. Otherwise the status from matchDetails is tried.
            if (liveData.matchStatus != null && StatusFormatter.statusText(liveData.matchStatus, false) != null) {
                matchStatus = liveData.matchStatus
            } else {
                if (liveData.matchDetails == null ||
                    StatusFormatter.statusText(liveData.matchDetails.matchStatus, false) == null
                ) {
                    return false
                }
                matchStatus = liveData.matchDetails.matchStatus
            }
            // statusText is called a second time on the chosen status, which was already checked
            // non-null above. The text is lowercased with the default locale before formatting.
            statusLabel.text =
                StatusFormatter.format(StatusFormatter.statusText(matchStatus, false)!!.lowercase(Locale.getDefault()))
            // The 17sp size stays on the label for later binds, because nothing in this class
            // resets it.
            statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
            return true
        }

        @JvmStatic
        fun setMatchClickListener(view: View, listener: FixturesListFragment.OnFixtureSelectedListener, match: Match) {
            if (match.matchInfo != null && match.matchInfo.externalId != null &&
                !match.matchInfo.externalId.isEmpty()
            ) {
                view.setOnClickListener(EventClickListener(7, listener, match))
            }
        }

        @JvmStatic
        fun isIconAllowed(icon: String, campaignActionsAllowed: Boolean): Boolean {
            return if (!campaignActionsAllowed)
                when (icon) {
                    "tickets", "hospitality", "generic", "shop" -> false
                    else -> true
                }
            else
                true
        }
    }

    /**
     * Requires collapsingtoolbar and placeholder_space inside view; a missing one throws, since
     * findViewById is assigned to non-null types. The sponsor layout is used only when every link
     * down to uriCc640x360 is non-null. Both branches size the placeholder and toolbar before
     * calling headerListener.load().
     */
    fun bindSponsorHeader(
        match: Match?,
        view: View,
        headerImageContainer: View,
        headerImage: CcImageView,
        headerListener: HeaderLoadListener
    ) {
        val collapsingToolbar: CollapsingToolbarLayout = view.findViewById(R.id.collapsingtoolbar)
        val placeholderSpace: View = view.findViewById(R.id.placeholder_space)
        if (match != null && match.matchInfo != null && null != match.matchInfo.seasonSponsor &&
            null != match.matchInfo.seasonSponsor.fieldCcSponsorMedia &&
            null != match.matchInfo.seasonSponsor.fieldCcSponsorMedia.fieldMediaCcSponsor &&
            null != match.matchInfo.seasonSponsor.fieldCcSponsorMedia.fieldMediaCcSponsor.uriCc640x360
        ) {
            // getDimension returns pixels as a float, and toInt truncates the fraction.
            val resourceHeader =
                collapsingToolbar.context.resources.getDimension(R.dimen.match_center_header_with_sponsor_height)
            val resourceToolbarHeader =
                collapsingToolbar.context.resources.getDimension(R.dimen.match_center_min_header_with_sponsor_height)
            headerImageContainer.visibility = View.VISIBLE
            headerImage.visibility = View.VISIBLE
            // The layout params are assigned back so the placeholder requests a layout with its
            // new height.
            val layoutParams = placeholderSpace.layoutParams
            collapsingToolbar.minimumHeight = resourceToolbarHeader.toInt()
            layoutParams.height = resourceHeader.toInt()
            placeholderSpace.layoutParams = layoutParams
            // load() runs after the sizes are set and before the image request starts.
            headerListener.load()
            val imageUrl =
                match.matchInfo.seasonSponsor.fieldCcSponsorMedia.fieldMediaCcSponsor.uriCc640x360
            // The focal point is passed with the URL so the image is cropped around that point.
            ImageLoader.loadWithFocalPoint(
                headerImage,
                match.matchInfo.seasonSponsor.fieldCcSponsorMedia.fieldMediaCcSponsor.focalPoint,
                imageUrl,
                R.drawable.ic_image_placeholder2
            )

            // A click listener is added only for a non-empty main-link uri. When there is none,
            // any earlier listener on headerImage is left in place.
            if (null != match.matchInfo.seasonSponsor.fieldMainLink && null != match.matchInfo.seasonSponsor.fieldMainLink.uri && !match.matchInfo.seasonSponsor.fieldMainLink.uri.isEmpty()) {
                val uri = match.matchInfo.seasonSponsor.fieldMainLink.uri
                headerImage.setOnClickListener(ItemClickListener(this, uri))
            }
        } else {
            // Without a sponsor image, both the image and its container are GONE, so they take no
            // space.
            val resourceHeader =
                collapsingToolbar.context.resources.getDimension(R.dimen.match_center_min_header_height)
            val resourceToolbarHeader =
                collapsingToolbar.context.resources.getDimension(R.dimen.match_center_header_height)

            val layoutParams = placeholderSpace.layoutParams
            collapsingToolbar.minimumHeight = resourceHeader.toInt()
            layoutParams.height = resourceToolbarHeader.toInt()
            placeholderSpace.layoutParams = layoutParams
            headerImage.visibility = View.GONE
            headerImageContainer.visibility = View.GONE
            headerListener.load()
        }
    }

    /**
     * Writes a status, kickoff or running-clock text into matchStatus. It returns without writing
     * when the label is null or matchDetails carries a status that StatusFormatter recognises.
     * Some period paths also stop early, leaving earlier text in place.
     */
    fun setMatchTimeText(info: MatchInfo?, data: LiveData, matchStatus: LabelView?) {
        if (null == matchStatus)
            return

        if (data.matchDetails != null && data.matchDetails.matchStatus != null
            && StatusFormatter.statusText(data.matchDetails.matchStatus, false) != null
        ) {
            data.matchDetails.matchStatus
            return
        }

        val value: String
        // With a period id, ids 5, 10 to 14 and 16 show a fixed code. Any other id is treated as a
        // running period and a minute is built from its period list.
        if (data.matchDetails != null && data.matchDetails.periodId != null) {
            val periodId = data.matchDetails.periodId ?: return

            if (periodId == 5 || periodId == 10 || periodId == 11 || periodId == 12 || periodId == 13 || periodId == 14 || periodId == 16) {
                matchStatus.text = periodLabel(periodId)
                // For every listed id other than 16, and for 16 with no MatchInfo, the period code
                // set above is the final text.
                if (periodId != 16 || info == null)
                    return
                val matchDate: LocalDateTime = info.match_Date ?: return
                // Used for id 16 only when a match date exists; the code is then replaced by "KO -
                // " followed by the formatted time.
                value = String.format("KO - %s", DateTimeUtil.formatTime(matchDate))
            } else {
                if (data.matchDetails == null || data.matchDetails.period == null)
                    return
                data.matchDetails.matchStatus
                val periods = data.matchDetails.period ?: return
                // Collections.sort reorders data.matchDetails.period in place, so the stored list
                // stays sorted newest id first after this call.
                Collections.sort(periods, PeriodComparator())
                if (periods.size <= 0)
                    return
                val currentPeriod = periods[0] ?: return
                val periodNumber: Int = currentPeriod.id

                // Minute the period starts at, and the regular minute it ends at
                val periodStart: Int
                var minute: Int
                // Only periods 1 to 4 get a clock. Any other id returns, leaving the period code
                // unwritten.
                when (periodNumber) {
                    1 -> {
                        periodStart = 0
                        minute = 45
                    }
                    2 -> {
                        periodStart = 45
                        minute = 90
                    }
                    3 -> {
                        periodStart = 90
                        minute = 105
                    }
                    4 -> {
                        periodStart = 105
                        minute = 120
                    }
                    else -> return
                }

                var minutesPlayed = 0
                // lengthMin is preferred when present. Otherwise the minutes are whole minutes
                // from the start time, read as UTC, up to now; integer division drops partial
                // minutes. A missing start, a missing now or any exception gives 0.
                if (currentPeriod.lengthMin != null) {
                    minutesPlayed = currentPeriod.lengthMin
                } else {
                    val now: ZonedDateTime? = DateTimeUtil.now()
                    if (currentPeriod.localDateTime_start != null) {
                        val start: LocalDateTime? = currentPeriod.localDateTime_start
                        val startTime = start?.atZone(ZoneId.of("UTC"))
                        minutesPlayed = if (startTime != null && now != null) {
                            try {
                                (Duration.between(startTime, now).seconds / 60L).toInt()
                            } catch (e: Exception) {
                                0
                            }
                        } else 0
                    }
                }

                // Beyond the regular end the surplus is shown as added time
                var extraMinutes = 0
                // Example: period 1, 47 minutes played, regular end 45 gives "45' +2'". Period 2
                // with lengthMin 30 stays within its 45 minutes, so it gives 30 + 45, shown as "75' ".
                if (minutesPlayed <= minute - periodStart)
                    // Another example: period 4 started 20 minutes ago with no lengthMin. Its
                    // regular span is 120 minus 105, which is 15, so extraMinutes is 5 and the
                    // text is "120' +5'".
                    minute = minutesPlayed + periodStart
                else
                    extraMinutes = minutesPlayed - (minute - periodStart)
                // With no added time the text keeps a trailing space after the apostrophe.
                value = "$minute' " + (if (extraMinutes == 0) "" else "+$extraMinutes'")
            }
        } else {
            // Without a period id, only the top-level status is used. "Played" gives "FT";
            // "Fixture" with a match date gives the kickoff text. Any other status, or a missing
            // date, returns and leaves the label as it was.
            if (data.matchStatus == null)
                return
            if (data.matchStatus == "Played") {
                value = periodLabel(14)
            } else {
                if (data.matchStatus != "Fixture" || info == null)
                    return
                val matchDate: LocalDateTime = info.match_Date ?: return
                value = String.format("KO - %s", DateTimeUtil.formatTime(matchDate))
            }
        }
        // Reached only on paths that assigned value; every other path returned earlier.
        matchStatus.text = value
    }

    /**
     * A null calendar leaves the view's previous image. A null placeholder means no fallback
     * drawable is passed.
     */
    fun loadTournamentLogo(view: ImageView, calendar: TournamentCalendar?) {
        if (calendar == null)
            return
        val externalId = calendar.externalId
        ImageLoader.load(view, tournamentImageHelper.getLogoUrl(externalId), null)
    }

    /**
     * Looks up all child views under view_fixture_summary first, so a missing layout id fails
     * before any binding. A null match writes "-" into four labels only, and every other view
     * keeps its old content.
     */
    fun bindFixtureSummary(view: View, match: Match?) {
        val summaryView = view.findViewById<View>(R.id.view_fixture_summary)
        val scoreLineContainer = summaryView.findViewById<View>(R.id.container_left)
        val tournamentLogo = summaryView.findViewById<ImageView>(R.id.iw_logo)
        val homeCrest = summaryView.findViewById<ImageView>(R.id.iw_home_crest)
        val homeName = summaryView.findViewById<LabelView>(R.id.lv_home_name)
        val homeScore = summaryView.findViewById<LabelView>(R.id.lv_home_score)
        val homePenScore = summaryView.findViewById<LabelView>(R.id.lv_home_more_score)
        val awayCrest = summaryView.findViewById<ImageView>(R.id.iw_away_crest)
        val awayName = summaryView.findViewById<LabelView>(R.id.lv_away_name)
        val awayScore = summaryView.findViewById<LabelView>(R.id.lv_away_score)
        val awayPenScore = summaryView.findViewById<LabelView>(R.id.lv_away_more_score)
        val oneLineContainer = summaryView.findViewById<View>(R.id.container_oneLine)
        val opponentCrest = summaryView.findViewById<ImageView>(R.id.iw_opponent_crest)
        val opponentName = summaryView.findViewById<LabelView>(R.id.lv_opponent_name)
        val scoreText = summaryView.findViewById<LabelView>(R.id.lv_score_text)
        val timeLabel = summaryView.findViewById<LabelView>(R.id.lv_time)
        val timeContainer = summaryView.findViewById<View>(R.id.container_time)
        val scoreContainer = summaryView.findViewById<View>(R.id.container_score)
        val periodIcon = summaryView.findViewById<ImageView>(R.id.iw_icon)

        if (match == null) {
            homeName.text = "-"
            homeScore.text = "-"
            awayName.text = "-"
            awayScore.text = "-"
            return
        }

        val matchInfo = match.matchInfo
        val contestants = matchInfo.contestant
        val liveData = match.liveData

        setPenaltyScores(liveData, homePenScore, awayPenScore)
        setTotalScores(liveData, homeScore, awayScore)

        // Each contestant fills the home or away slot by position. It also fills the opponent slot
        // when its externalId is neither fixed value. A null externalId becomes "", so that
        // contestant counts as the opponent, and the last such contestant wins.
        contestants?.forEach {
            val shortName = it.shortName ?: ""
            val externalId = it.externalId ?: ""
            val crestUrl = crestUrlResolver.getCrestUrl(it, false)
            val position = it.position

            if (position == "away") {
                awayName.text = shortName
                ImageLoader.load(awayCrest, crestUrl, R.drawable.ic_fall_back_crest_tiny_padding)
            } else if (position == "home") {
                homeName.text = shortName
                ImageLoader.load(homeCrest, crestUrl, R.drawable.ic_fall_back_crest_tiny_padding)
            }

            // Any team other than the club's own is the opponent
            if (externalId != "d1lhefp805y0rcbjqkpu4fq0n" && externalId != "1053") {
                opponentName.text = shortName
                ImageLoader.load(opponentCrest, crestUrl, R.drawable.ic_fall_back_crest_tiny_padding)
            }
        }

        val matchStatus = liveData.matchStatus
        // A "Fixture" status switches to the one-line opponent layout. Any other status, including
        // null, shows the score line.
        if ((matchStatus ?: "") == "Fixture") {
            scoreLineContainer.visibility = View.GONE
            oneLineContainer.visibility = View.VISIBLE
        } else {
            oneLineContainer.visibility = View.GONE
            scoreLineContainer.visibility = View.VISIBLE
        }

        loadTournamentLogo(tournamentLogo, matchInfo.tournamentCalendar)

        // When a status is recognised, the label is rewritten from the top-level status if
        // StatusFormatter recognises it. Otherwise the text showMatchStatus derived from
        // matchDetails stays. Either way the score container is hidden.
        if (showMatchStatus(liveData, timeLabel)) {
            StatusFormatter.statusText(liveData.matchStatus, false)?.let {
                timeLabel.text = StatusFormatter.format(it.lowercase(Locale.getDefault()))
            }
            scoreContainer.visibility = View.GONE
            timeContainer.visibility = View.VISIBLE
        } else if (liveData.matchDetails != null && liveData.matchDetails.periodId != null) {
            // With a live period id, layout and clock are left to MatchDisplayHelper, which
            // receives the sixth background colour for all three colour arguments.
            MatchDisplayHelper.updateMatchTime(
                liveData,
                matchInfo,
                scoreText,
                null,
                timeLabel,
                scoreContainer,
                timeContainer,
                periodIcon,
                sixthBackgroundColor,
                sixthBackgroundColor,
                sixthBackgroundColor
            )
        } else {
            // With no status and no period id, the kickoff time is shown. When the match date is
            // missing, "-" is shown instead.
            scoreContainer.visibility = View.GONE
            timeContainer.visibility = View.VISIBLE
            timeLabel.text = "-"
            val matchDate: LocalDateTime? = matchInfo.match_Date
            if (matchDate != null) {
                timeLabel.text = DateTimeUtil.formatTime(matchDate)
            }
        }
    }
}
