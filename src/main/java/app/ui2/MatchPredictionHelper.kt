/*
 * Fills a match prediction card and opens a score predictor dialog for one match, using one lazily
 * created PredictionManager2 for both. bindMatchCard sets the date, venue and crests. It then
 * looks up the match's PredictionManager and subscribes to its outcomeSubject, handing each
 * emission to PredictionStateRenderer on the main thread; with no predictor the card is hidden.
 * bindOutcomeScore and setScoreText write the actual and predicted scores. showPredictorDialog
 * sets up the dialog views and listeners first, then creates the dialog, stores it in a shared
 * holder, logs to the enabled analytics and shows it.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import analytics.AnalyticsBase
import analytics.FensatroAnalytics
import app.database.DatabaseHelper
import app.feed.PredictionManager2
import app.feed.PredictionManager
import app.feed.message.MatchCardItem
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import images.ImageLoader
import datetime.DateTimeUtil
import events.EventSink
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.garlavo.awestbrom_lib.wba_widgets.WbaScorePredictorView
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Venue
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Outcome
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Prediction
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Binds the match prediction card and shows the score predictor dialog
 */
class MatchPredictionHelper(val context: Context) {

    /**
     * Used only to resolve contestant crest URLs, in both the card and the dialog.
     */
    val dbHelper: DatabaseHelper = DatabaseHelper(context)

    /**
     * Nullable to match the shared instance field. Every use goes through a safe call, so a null
     * manager hides the card and leaves the dialog without a predictor.
     */
    val predictionManager: PredictionManager2?

    init {
        // Double-checked locking on the PredictionManager2 class creates the shared instance at
        // most once, even when helpers are built on several threads. The helper keeps whatever
        // instance is set at that moment.
        if (PredictionManager2.instance == null) {
            synchronized(PredictionManager2::class.java) {
                if (PredictionManager2.instance == null) {
                    PredictionManager2.instance = PredictionManager2(context)
                }
            }
        }
        predictionManager = PredictionManager2.instance
    }

    /**
     * Both colours are resolved once from the context at construction. bindOutcomeScore paints
     * each side of the actual score with one of them.
     */
    @ColorInt
    val correctColor: Int = ContextCompat.getColor(context, R.color.correct)

    @ColorInt
    val incorrectColor: Int = ContextCompat.getColor(context, R.color.incorrect)

    fun bindMatchCard(view: View, match: MatchCardItem) {

        val matchVO: Match? = match.match
        // Null when there is no manager or getPredictor gives none for this match. In that case
        // the date, venue and crests are still bound, but the card is then hidden.
        val nextMatchPredictor: PredictionManager? = predictionManager?.getPredictor(context, matchVO)
        val date: TextView? = view.findViewById<LabelView>(R.id.lv_date)
        val venue: TextView? = view.findViewById<LabelView>(R.id.lv_venue)
        val matchInfo: MatchInfo? = matchVO?.matchInfo

        // The UTC start time may be null here; formatting that case is left to DateTimeUtil.
        val parsedDate = DateTimeUtil.formatMatchDate(matchInfo?.localDateTime_UTC)
        date?.text = parsedDate

        var venueName: String? = null
        val venueObj: Venue? = matchInfo?.venue
        if (matchInfo != null && venueObj != null) {
            venueName = venueObj.longName
        }
        // The venue label is written only when a long name exists; otherwise it keeps the text it
        // already had.
        if (venueName != null) {
            venue?.text = venueName
        }
        val homeCrest = view.findViewById<ImageView>(R.id.iw_crest_home)
        val awayCrest = view.findViewById<ImageView>(R.id.iw_crest_away)
        if (matchVO != null) {
            val contestants = matchVO.matchInfo?.contestant
            if (contestants != null) {
                for (contestant in contestants) {
                    // A missing position becomes an empty string, which matches neither side, so
                    // that contestant gets no crest; contestants with any other position are
                    // skipped too. The card passes false as the second getCrestUrl argument for
                    // both crests.
                    val position = contestant.position ?: ""
                    if (position == "home") {
                        ImageLoader.load(
                            homeCrest,
                            dbHelper.getCrestUrl(contestant, false),
                            R.drawable.ic_fall_back_crest_tiny_padding
                        )
                    } else if (position == "away") {
                        ImageLoader.load(
                            awayCrest,
                            dbHelper.getCrestUrl(contestant, false),
                            R.drawable.ic_fall_back_crest_tiny_padding
                        )
                    }
                }
            }
        }
        if (nextMatchPredictor != null) {
            val onState = PredictionStateRenderer(view, this, nextMatchPredictor, matchVO)
            val onError = HideViewOnError(view)
            // The work is subscribed on the io scheduler and observed on the main thread, so
            // PredictionStateRenderer and HideViewOnError(view) receive each outcome or error on
            // the thread where views may be changed.
            nextMatchPredictor.outcomeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onState(it) },
                        { onError(it) }
                )
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Shows the actual score against the user's prediction. Each side is compared with ==, so for
     * outcome 2-1 and prediction 2-0 the home label gets correctColor and the away label gets
     * incorrectColor. Two null sides also compare equal.
     */
    fun bindOutcomeScore(view: View, outcome: Outcome?, prediction: Prediction?) {
        val container = view.findViewById<View>(R.id.container_score_match)
        val homeScore = view.findViewById<LabelView>(R.id.home_score_match)
        val awayScore = view.findViewById<LabelView>(R.id.away_score_match)
        // The match score stays visible only when both the outcome and the user's prediction exist
        var scoreShown = false
        if (outcome != null) {
            container.visibility = View.VISIBLE
            // A null side clears its label instead of showing a number.
            homeScore.text = if (outcome.getHome() != null) outcome.getHome().toString() else null
            awayScore.text = if (outcome.getAway() != null) outcome.getAway().toString() else null
            if (prediction != null) {
                val homeCorrect: Boolean = prediction.home == outcome.home
                if (homeCorrect) {
                    homeScore.setTextColor(correctColor)
                } else {
                    homeScore.setTextColor(incorrectColor)
                }
                val awayCorrect: Boolean = prediction.away == outcome.away
                if (awayCorrect) {
                    awayScore.setTextColor(correctColor)
                } else {
                    awayScore.setTextColor(incorrectColor)
                }
                scoreShown = true
            }
        }
        // Reached when the outcome or the prediction is null. The container is hidden even if it
        // was made visible above, and both labels are reset to a dash.
        if (!scoreShown) {
            container.visibility = View.GONE
            homeScore?.text = "-"
            awayScore?.text = "-"
        }
    }

    /**
     * With a null match the dialog still opens with the inflated layout, but it has no crests,
     * date, venue, picker or button listeners, and no prefilled score.
     */
    fun showPredictorDialog(match: Match?) {
        val nextMatchPredictor: PredictionManager? =
            predictionManager?.getPredictor(context, match)
        val builder =
            LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog_predictor, null)
        val wbaPredictorView: WbaScorePredictorView =
            builder.findViewById(R.id.wba_scorepredictor_view)
        val alertBuilder = AlertDialog.Builder(context).setView(builder)
        // Lets the cancel listener and PredictionCallback, which are made before the dialog
        // exists, reach it later. Its element stays null until the dialog is created further down.
        val dialog = Ref.ObjectRef<Dialog>()
        if (match != null) {
            val contestants = match.matchInfo?.contestant
            if (contestants != null) {
                for (contestant in contestants) {
                    val position = contestant.position ?: ""
                    if (position == "home") {
                        wbaPredictorView.setImageViewHome(
                            dbHelper.getCrestUrl(
                                contestant,
                                false
                            )
                        )
                    } else if (position == "away") {
                        // The away crest passes true as the second getCrestUrl argument, where the
                        // home crest passes false.
                        wbaPredictorView.setImageViewAway(
                            dbHelper.getCrestUrl(
                                contestant,
                                true
                            )
                        )
                    }
                }
            }
            val parsedDate = DateTimeUtil.formatMatchDate(match.matchInfo?.localDateTime_UTC)
            wbaPredictorView.lv_date?.text = parsedDate
            var venue: String? = null
            val venueObj: Venue? = match.matchInfo?.venue
            if (venueObj != null) {
                venue = venueObj.longName
            }
            if (venue != null) {
                wbaPredictorView.lv_venue?.text = venue
            }
            // Mutable holders that start at 0. The save listener gets the same objects that the
            // home and away picker listeners get.
            val homeScoreRef = Ref.IntRef()
            val awayScoreRef = Ref.IntRef()
            wbaPredictorView.setOnHomeNumberPickerListener(NumberPickerScoreListener(homeScoreRef))
            wbaPredictorView.setOnAwayNumberPickerListener(NumberPickerScoreListener2(awayScoreRef))
            wbaPredictorView.container_button_cancel?.setOnClickListener {
                dialog.element?.dismiss()
            }
            // PredictionCallback gets the predictor view, the dialog holder and this helper, and
            // is handed to the save listener as its handler.
            val handler = PredictionCallback(wbaPredictorView, dialog, this)
            wbaPredictorView.container_button_save?.setOnClickListener(
                ScorePredictClickListener(
                    match,
                    wbaPredictorView,
                    nextMatchPredictor,
                    homeScoreRef,
                    awayScoreRef,
                    handler
                )
            )

            // An existing prediction prefills both pickers. Its home and away scores must both be
            // non-null, since the !! throws otherwise.
            val prediction: ScorePredictionData? = nextMatchPredictor?.prediction
            val score: Prediction? = prediction?.prediction
            if (score != null) {
                val homeScorePrediction = score.home
                val awayScorePrediction = score.away
                wbaPredictorView.setHomeNumberPickerPosition(homeScorePrediction!!)
                wbaPredictorView.setAwayNumberPickerPosition(awayScorePrediction!!)
            }
        }
        // The dialog is created only after every view and listener is set up. It is stored in the
        // holder before it is shown, so cancel can dismiss it.
        val alertDialog: Dialog = alertBuilder.create()
        dialog.element = alertDialog

        val analytics: FensatroAnalytics = FensatroAnalytics.instance
        // fensatroId and matchId read the same field: the first feeds identifier1 of the Fensatro
        // event and the second feeds the Firebase bundle.
        val fensatroId: String? = match?.matchInfo?.fensatro_id
        val externalId: String? = match?.matchInfo?.externalId
        val legacyId: String? = match?.matchInfo?.legacyId
        val matchId: String? = match?.matchInfo?.fensatro_id

        val scpTraceId = UUID.randomUUID().toString()
        // The show and dismiss listeners are attached only when Fensatro analytics is enabled.
        if (analytics.fensatroEnabled) {
            val eventData = CcaEventData()
            CcaEventHelper.setEventFields(
                eventData,
                "screens",
                "score_predictor",
                "view"
            )
            // Each identifier is copied only when present, so a missing id leaves that event field
            // at whatever CcaEventData starts with.
            fensatroId?.let {
                eventData.identifier1 = it
            }
            externalId?.let {
                eventData.identifier2 = it
            }
            legacyId?.let {
                eventData.identifier3 = it
            }
            // The screen event is sent when the dialog shows.
            alertDialog.setOnShowListener {
                EventSink.instance?.send(eventData)
            }
        }
        if (analytics.firebaseEnabled) {
            val bundle = Bundle()
            // The Firebase bundle carries the same fensatro_id under "Match ID". With no id the
            // event is still logged, with an empty bundle.
            matchId
           ?.let {
                bundle.putString(
                    "Match ID",
                   it
                )
            }
            FirebaseHolder.firebaseAnalytics?.logEvent(
                "screens_view_score_predictor",
                bundle
            )
        }
        (dialog.element as AlertDialog).show()
    }

    companion object {
        /**
         * Writes the user's predicted score into the user score labels, or a dash on both when
         * there is no prediction; a null side clears its label. It can be called without a helper
         * instance, and from Java as a static method.
         */
        @JvmStatic
        fun setScoreText(view: View, prediction: Prediction?) {
            val homeScoreUser = view.findViewById<LabelView>(R.id.home_score_user)
            val awayScoreUser = view.findViewById<LabelView>(R.id.away_score_user)
            if (prediction != null) {
                homeScoreUser?.setText(if (prediction.getHome() != null) prediction.getHome().toString() else null)
                awayScoreUser?.setText(if (prediction.getAway() != null) prediction.getAway().toString() else null)
            }else{
                homeScoreUser?.setText("-")
                awayScoreUser?.setText("-")
            }
        }
    }
}
