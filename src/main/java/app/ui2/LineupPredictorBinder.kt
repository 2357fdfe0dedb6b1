/*
 * Binds the match card and the action buttons of the lineup predictor screen to reactive streams,
 * and drives the cross-fade and slide animations between its panels. Each binder gets the
 * process-wide MatchRepository and asks it for a per-match object. That object exposes the
 * lineup-size and prediction-state streams. Subscriptions are kept in two maps keyed by the bound
 * view, so rebinding a view first disposes what it previously listened to. Companion helpers need
 * no binder instance and work purely on the views passed in.
 */
package app.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity
import app.database.DatabaseHelper
import datetime.DateTimeUtil
import display.DensityUtil
import display.ViewTranslator
import app.feed.LineupPredictionManager
import app.feed.getMatchView
import app.feed.message.MatchMessage
import app.feed2.MatchRepository
import images.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class LineupPredictorBinder(val context: Context) {
    private val contextHelper = DatabaseHelper(context)
    /**
     * Keys are compact formation strings such as "4231" mapped to drawable ids. The init block at
     * the bottom of the class fills it, after this initializer has run.
     */
    var formationIcons = HashMap<String, Int>()

    /**
     * Keyed by the Next/Save container. An entry exists only while tab 0 is bound to that
     * container.
     */
    private val lineupSizeSubscriptions = HashMap<View, Disposable>()
    /**
     * Keyed by the match view passed to bindMatch, holding its prediction-state subscription.
     */
    private val stateSubscriptions = HashMap<View, Disposable>()

    class NextButtonStateHandler(
        private val label: LabelView,
        private val nextContainer: View,
        private val manager: LineupPredictionManager?
    ) : Function1<Int, Unit> {
        // Next is enabled only once eleven players are picked
        override fun invoke(p1: Int) {
            // Only exactly 11 enables the button; for example, 10 or 12 both dim it to 30% and
            // clear the click listener.
            if (p1 == 11) {
                label.alpha = 1f
                nextContainer.setOnClickListener(PagerClickListener(manager, 1))
            } else {
                label.alpha = 0.3f
                nextContainer.setOnClickListener(null)
            }
        }
    }

    /**
     * Gives the subscription an explicit error consumer, so a failing lineup-size stream is
     * ignored and the button keeps its last state.
     */
    private object NoOpErrorHandler : Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) {}
    }

    val predictionRepository: MatchRepository?

    // Shared repository, created on first use
    init {
        if (MatchRepository.instance == null) {
            // The second null check inside the lock stops two binders built at once from each
            // creating a repository.
            synchronized(MatchRepository::class.java) {
                if (MatchRepository.instance == null) {
                    MatchRepository.instance = MatchRepository(context)
                }
            }
        }
        predictionRepository = MatchRepository.instance
    }


    @SuppressLint("CheckResult")
    fun bindActionButtons(
        view: View, tabIndex: Int, match: Match?, listener: LineupPredictorActivity.ActionListener?
    ) {
        val cancelButtonContainer = view.findViewById<View>(R.id.container_button_cancel)
        val nextOrSaveContainer = view.findViewById<View>(R.id.container_button_Next_Save)
        val nextOrSaveLabel = view.findViewById<LabelView>(R.id.lv_button_next_save_label)
        val predictionContainer = view.findViewById<View>(R.id.container_edit_prediction)

        val m = predictionRepository?.getMatchView(context, match)
        // Disposed before the tab check, so switching the same container to tab 1 stops the old
        // size stream from later overwriting the Save click listener with Next or null.
        lineupSizeSubscriptions.remove(nextOrSaveContainer)?.dispose()
        // The edit-prediction container gets PagerClickListener with index 0, while an enabled
        // Next passes 1.
        predictionContainer.setOnClickListener(PagerClickListener(m, 0))
        cancelButtonContainer.setOnClickListener { listener?.onAction("cancel") }

        when (tabIndex) {
            0 -> {
                nextOrSaveLabel.text = "Next"
                val onSize = NextButtonStateHandler(nextOrSaveLabel, nextOrSaveContainer, m)
                // Work is subscribed on the IO scheduler but observed on the main thread, because
                // the handler changes view alpha and listeners. If the match object or its stream
                // is null, nothing is subscribed and the label keeps its previous alpha.
                m?.lineupSize?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        { onSize(it) }, { NoOpErrorHandler(it) }
                    )?.also { lineupSizeSubscriptions[nextOrSaveContainer] = it }
            }

            // Tab 1 subscribes to nothing; Save is always clickable. Any other tab index leaves
            // the label text and Next/Save listener unchanged.
            1 -> {
                nextOrSaveLabel.text = "Save"
                nextOrSaveContainer.setOnClickListener { listener?.onAction("save") }

            }
        }
    }

    fun bindMatch(view: View, message: MatchMessage) {
        val match = message.match
        val m = predictionRepository?.getMatchView(context, match)

        bindMatchInfo(view, match)
        bindCrests(view, match)

        val onError = HideViewAction(view)
        // Disposes the stream previously bound to this view, so a reused view is not updated by an
        // earlier match.
        stateSubscriptions.remove(view)?.dispose()
        // The Elvis branch runs when the match object or its state is null, hiding the card.
        // Stream errors hide it through HideViewAction instead. Each emitted state builds a new
        // PredictionStateHandler for this view.
        m?.state?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            { PredictionStateHandler(view, this, match!!)(it) }, { onError(it) }
        )?.also { stateSubscriptions[view] = it } ?: run { view.visibility = View.GONE }
    }


    /**
     * Error consumer for bindMatch that hides the card instead of leaving it half-bound.
     */
    private class HideViewAction(private val view: View) : Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) {
            view.visibility = View.GONE
        }
    }

    fun bindMatchInfo(view: View, match: Match?) {
        val dateView = view.findViewById<LabelView>(R.id.lv_date)
        val venueView = view.findViewById<LabelView>(R.id.lv_venue)
        val matchInfo = match?.matchInfo
        // The date text is always assigned, even when the match or its info is null. The venue
        // below is only written when a long name exists, otherwise the view keeps its existing
        // text.
        val formattedDate = DateTimeUtil.formatDate(matchInfo?.localDateTime_UTC)

        dateView?.text = formattedDate

        matchInfo?.venue?.longName?.let {
            venueView?.text = it
        }
    }


    fun bindCrests(view: View, match: Match?) {
        val homeCrestView = view.findViewById<ImageView>(R.id.iw_crest_home)
        val awayCrestView = view.findViewById<ImageView>(R.id.iw_crest_away)

        // Contestants whose position is null or neither "home" nor "away" are skipped. With no
        // match, neither crest view is touched.
        match?.let { m ->
            m.matchInfo?.contestant?.forEach { contestant ->
                contestant.position?.let { pos ->
                    when (pos) {
                        "home" -> ImageLoader.load(
                            homeCrestView,
                            contextHelper.getCrestUrl(contestant, false),
                            R.drawable.ic_fall_back_crest_tiny_padding
                        )

                        "away" -> ImageLoader.load(
                            awayCrestView,
                            contextHelper.getCrestUrl(contestant, false),
                            R.drawable.ic_fall_back_crest_tiny_padding
                        )
                    }
                }
            }
        }
    }

    /**
     * These colors are resolved once, while the binder is being constructed.
     */
    val incorrectColor = ContextCompat.getColor(context, R.color.incorrect)
    val correctColor = ContextCompat.getColor(context, R.color.correct)
    val transparentColor = ContextCompat.getColor(context, R.color.transparent)

    companion object {
        fun crossFadeContainers(lastPosition: Int, view: View) {
            val primaryContainer = view.findViewById<View>(R.id.container_main_players)
            val secondaryContainer = view.findViewById<View>(R.id.container_main_formation)
            // Position 0 brings back the players container and 1 the formation container; other
            // values do nothing.
            when (lastPosition) {
                0 -> {
                    val primaryContainerExpandedAlpha = primaryContainer.alpha.toDouble()
                    primaryContainer.visibility = View.VISIBLE
                    // If the players panel is already mostly visible (alpha above 0.5), the
                    // formation panel is just set to GONE without animating.
                    if (primaryContainerExpandedAlpha > 0.5) {
                        secondaryContainer.visibility = View.GONE
                        return
                    }
                    // Alpha is reset to 0 so the fade-in starts from fully transparent. Both fades
                    // last 500 ms and run together.
                    primaryContainer.alpha = 0f

                    primaryContainer.animate().alpha(1f).setDuration(500).setListener(
                        NoOpAnimatorListener2()).start()
                    secondaryContainer.animate().alpha(0f).setDuration(500)
                        .setListener(HideOnAnimationEndListener2(secondaryContainer))
                        .start()
                }

                1 -> {
                    // Unlike position 0, this branch always restarts the fade from 0 without
                    // checking the current alpha.
                    secondaryContainer.visibility = View.VISIBLE
                    secondaryContainer.alpha = 0f

                    secondaryContainer.animate().alpha(1f).setDuration(500)
                        .setListener(NoOpAnimatorListener()).start()
                    primaryContainer.animate().alpha(0f).setDuration(500)
                        .setListener(HideOnAnimationEndListener(primaryContainer))
                        .start()
                }
            }
        }


        fun slideContainer(container: View, isImported: Boolean) {
            // The collapsed offset is 160 dp converted to pixels, and expanded is 0. With
            // isImported true, the container slides from 0 to that offset; with false it slides
            // back from the offset to 0.
            val collapsedTy = DensityUtil.dpToPx(160f).toInt()
            val expandedTy = 0

            val startTy = if (isImported) expandedTy else collapsedTy
            val endTy = if (isImported) collapsedTy else expandedTy

            ViewTranslator.slide(container, startTy, endTy)
        }

        fun bindFormation(view: View, data: LineupPredictionData?) {
            val formationPredictedContainer = view.findViewById<View>(R.id.container_formation_predicted)
            val formationContainer = view.findViewById<View>(R.id.container_formation)
            val formationPredictedLabel = view.findViewById<LabelView>(R.id.lv_formation_predicted_label)
            val formationLabel = view.findViewById<LabelView>(R.id.lv_formation_label)

            // The predicted and actual formations are handled independently, so either row can be
            // shown while the other is hidden.
            val predictionFormation = data?.prediction?.formation
            val outcomeFormation = data?.outcome?.formation

            if (predictionFormation != null) {
                formationPredictedContainer.visibility = View.VISIBLE
                formationPredictedLabel.text = formatFormation(predictionFormation)
            } else {
                formationPredictedContainer.visibility = View.GONE
            }

            if (outcomeFormation != null) {
                formationContainer.visibility = View.VISIBLE
                formationLabel.text = formatFormation(outcomeFormation)
            } else {
                formationContainer.visibility = View.GONE
            }
        }

        // "442" -> "4-4-2"
        fun formatFormation(formation: String?) = formation
            ?.chunked(1)
            ?.joinToString("-")
            ?.trim() ?: "  "
    }
    /**
     * Each entry here assigns into the same map, so repeating a key keeps a single entry with the
     * later value.
     */
    private fun setFormationIcons() {
        formationIcons["442"] = R.drawable.ic_442
        formationIcons["433"] = R.drawable.ic_433
        formationIcons["41212"] = R.drawable.ic_41212
        formationIcons["433"] = R.drawable.ic_433
        formationIcons["451"] = R.drawable.ic_451
        formationIcons["4411"] = R.drawable.ic_4411
        formationIcons["4141"] = R.drawable.ic_4141
        formationIcons["4231"] = R.drawable.ic_4231
        formationIcons["4321"] = R.drawable.ic_4321
        formationIcons["532"] = R.drawable.ic_532
        formationIcons["541"] = R.drawable.ic_541
        formationIcons["352"] = R.drawable.ic_352
        formationIcons["343"] = R.drawable.ic_343
        formationIcons["31312"] = R.drawable.ic_31312
        formationIcons["4222"] = R.drawable.ic_4222
        formationIcons["3511"] = R.drawable.ic_3511
        formationIcons["3421"] = R.drawable.ic_3421
        formationIcons["3412"] = R.drawable.ic_3412
        formationIcons["3142"] = R.drawable.ic_3142
        formationIcons["343d"] = R.drawable.ic_343d
        formationIcons["4132"] = R.drawable.ic_4132
        formationIcons["4240"] = R.drawable.ic_4240
        formationIcons["4312"] = R.drawable.ic_4312
        formationIcons["3241"] = R.drawable.ic_3241
        formationIcons["3331"] = R.drawable.ic_3331
    }

    /**
     * Must stay below the formationIcons declaration, since Kotlin runs property initializers and
     * init blocks in declaration order.
     */
    init {
        setFormationIcons()
    }
}
