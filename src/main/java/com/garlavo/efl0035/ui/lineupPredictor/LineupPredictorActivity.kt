/*
 * Hosts a screen where the user picks eleven players and a formation for a predicted lineup and
 * then saves it. onCreate looks up the match from the "legacy_id" extra and gets a shared
 * prediction manager for it. init() wires the player and formation lists, the counter and the dot
 * indicator. The player click listener toggles ids in the manager's lineup and pushes the new
 * count into its lineupSize stream, which updates the counter and indicator. onResume reloads the
 * players and logs a screen view. The save action sends a request only when exactly eleven players
 * are chosen.
 */
package com.garlavo.efl0035.ui.lineupPredictor

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import analytics.FensatroAnalytics
import base.ScreenHost
import app.ui2.IgnoreErrorHandler
import app.ui2.IndicatorAnimator
import app.ui2.LineupPredictorBinder
import app.ui2.PredictorResultHandler
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import images.ImageLoader
import prefs.Preferences
import app.feed.FixtureStore
import app.feed.IgnoringErrorHandler
import app.feed.LineupPredictionManager
import app.feed.LineupPredictionRequest
import app.feed.getMatchView
import app.feed2.MatchRepository
import app.feed.PlayersFeedCallback
import app.feed.PlayersRepository
import app.helpers.ConcatHelpers
import input.KeyboardUtils
import lineup.CcaEventHelper
import app.fensatro.lineup.FormationAdapter
import app.fensatro.lineup.FormationListUpdater
import app.fensatro.lineup.FormationScrollListener
import app.fensatro.lineup.NoOpCallbackErrorHandler
import app.fensatro.lineup.NoOpErrorHandler
import app.fensatro.lineup.SelectedCountUpdater
import display.DensityUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction
import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import firebase.FirebaseHolder

/**
 * Shared repositories are set up in onCreate before init() runs, and init() reads the match and
 * prediction manager that onCreate stored.
 */
class LineupPredictorActivity : ScreenHost() {

    private var handler: Handler? = null
    private var activity: LineupPredictorActivity? = null
    private var playersRecyclerView: RecyclerView? = null
    /**
     * Public so collaborators handed this activity can reach the player list adapter.
     */
    var lineupAdapter: LineupPredictorAdapter? = null
    var cardPresenter: LineupPredictorBinder? = null
    private var predictionRepository: MatchRepository? = null
    /**
     * Prediction state for the current match; the click and save listeners read and change its
     * lineupData.
     */
    var lineupPredictorModel: LineupPredictionManager? = null
    private var sessionManager: PlayersRepository? = null

    /**
     * Assigned in onCreate before anything reads it, so it is lateinit rather than nullable.
     */
    private lateinit var card: View
    private var backgroundView: View? = null
    private var progressBar: View? = null
    private var match: Match? = null

    private var matchRepository: FixtureStore? = null
    /**
     * Match key from the launching intent; it is reused in onResume to reload the match and as the
     * analytics match id.
     */
    private var legacyId: String? = null
    /**
     * Fixed team id passed to loadPlayers in onResume.
     */
    private val teamId = "1053"

    /**
     * The order matters here: the repositories must exist before the match is looked up, and the
     * match must exist before the binder and init() use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lineup_predictor)
        activity = this@LineupPredictorActivity
        handler = Handler()

        // A missing extra becomes an empty string, so later lookups and analytics always get a
        // non-null value.
        legacyId = intent.getStringExtra("legacy_id")
        if (legacyId == null) {
            legacyId = ""
        }

        // Double-checked locking creates the shared PlayersRepository at most once, even if two
        // callers race. MatchRepository below follows the same pattern.
        if (PlayersRepository.instance == null) {
            synchronized(PlayersRepository::class.java) {
                if (PlayersRepository.instance == null) {
                    PlayersRepository.instance = PlayersRepository(this)
                }
            }
        }
        sessionManager = PlayersRepository.instance
        matchRepository = FixtureStore.getInstance(this)
        if (MatchRepository.instance == null) {
            synchronized(MatchRepository::class.java) {
                if (MatchRepository.instance == null) {
                    MatchRepository.instance = MatchRepository(this)
                }
            }
        }
        predictionRepository = MatchRepository.instance

        // A lookup that finds nothing leaves match null, and getMatchView is still called with
        // that null.
        match = matchRepository?.getMatchByAlias(legacyId)
        lineupPredictorModel = predictionRepository?.getMatchView(this, match)

        cardPresenter = LineupPredictorBinder(this)

        card = findViewById(R.id.card)

        backgroundView = findViewById(R.id.background)
        // The background appears half a second after creation. onResume schedules the same delay
        // again after onPause has hidden it.
        backgroundView?.postDelayed({ backgroundView?.visibility = View.VISIBLE }, 500)

        // Results from the binder's own prediction manager are observed on the io scheduler and
        // handled on the main thread, with PredictorResultHandler receiving the card, match and
        // actionListener. Errors go to IgnoreErrorHandler.
        cardPresenter?.let {
            val card = card
            val match = match
            val actionListener = actionListener
            it.predictionRepository?.getMatchView(it.context, match)?.selectedCount?.let { results ->
                val onPage = PredictorResultHandler(it, card, match, actionListener)
                results.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { page -> onPage(page) },
                            { error -> IgnoreErrorHandler(error) }
                    )
            }
        }
        // Runs after the card, binder, match and manager have been assigned, because init() reads
        // all of them.
        init()
    }

    /**
     * Builds every view binding for the screen. It is called once from onCreate and subscribes to
     * streams without keeping the disposables.
     */
    fun init() {
        progressBar = findViewById(R.id.container_progress_bar)

        // Initialize adapter
        playersRecyclerView = findViewById(R.id.recyclerview_player)
        // Both horizontal lists turn off nested scrolling and fixed sizing, so their size can
        // change as items arrive.
        playersRecyclerView?.setHasFixedSize(false)
        playersRecyclerView?.isNestedScrollingEnabled = false

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        playersRecyclerView?.layoutManager = layoutManager
        lineupAdapter = LineupPredictorAdapter(
            this@LineupPredictorActivity,
            ArrayList<FeedItem>(),
            match,
            playerClickListener
        )
        playersRecyclerView?.adapter = lineupAdapter
        // A RecyclerView accepts only one fling listener, so a snap helper is attached only when
        // none is set.
        if (playersRecyclerView?.onFlingListener == null) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(playersRecyclerView)
        }

        // Counter for selected lineup
        val counterLabel = findViewById<LabelView>(R.id.lv_lineup_counter)

        // Each new lineup size from the manager updates the counter label on the main thread.
        lineupPredictorModel?.let {
            it.lineupSize?.let { lineupSize ->
                val onCount = SelectedCountUpdater(counterLabel, this)
                lineupSize.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { count -> onCount(count) },
                            { error -> NoOpCallbackErrorHandler(error) }
                    )
            }
        }

        // right indicators
        val iwFormationHome = findViewById<ImageView>(R.id.iw_formation_a)
        val iwFormationAway = findViewById<ImageView>(R.id.iw_formation_b)

        val formationList = findViewById<RecyclerView>(R.id.recyclerview)
        formationList?.setHasFixedSize(false)
        formationList?.isNestedScrollingEnabled = false
        val formationLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        formationList?.layoutManager = formationLayoutManager
        val formationAdapter = FormationAdapter(this@LineupPredictorActivity, ArrayList())
        formationList?.adapter = formationAdapter
        // Formation codes shown in the snapping formation list.
        val formations = arrayListOf(
            "442",
            "41212",
            "433",
            "451",
            "4411",
            "4141",
            "4231",
            "4321",
            "532",
            "541",
            "352",
            "343",
            "31312",
            "4222",
            "3511",
            "3421",
            "3412",
            "3142",
            "343d",
            "4132",
            "4240",
            "4312",
            "3241",
            "3331"
        )
        // A blank entry at each end lets the first and last formation reach the snapped centre of
        // the list.
        formations.add(0, " ")
        formations.add(" ")
        formationAdapter.items.clear()
        formationAdapter.items.addAll(formations)
        formationAdapter.notifyDataSetChanged()
        if (formationList?.onFlingListener == null) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(formationList)
        }
        // The scroll listener gets the padded list and both formation images, so it can map the
        // snapped item to a formation.
        formationList.addOnScrollListener(FormationScrollListener(formations, this, iwFormationHome, iwFormationAway))

        // Scroll to correct item
        lineupPredictorModel?.let {
            it.lineupData?.let {
                it.prediction?.let {
                    // The stored formation is looked up in the padded list and shifted back by
                    // one. For example, "442" sits at padded index 1, so the list scrolls to 0. An
                    // unknown formation gives indexOf -1, which makes index -2, and no scroll
                    // happens.
                    it.formation?.let { query ->
                        val index = formations.indexOf(query) - 1
                        if (index != -2) {
                            formationList.scrollToPosition(index)
                        }
                    }
                }
            }
        }

        // Fills in the match details and team crests on the card.
        cardPresenter?.let { presenter ->
            presenter.bindMatchInfo(card, match)
            presenter.bindCrests(card, match)
        }
        // Indicator
        val layoutId = R.id.container_lineup_prediction_indicator
        val indicatorContainer = findViewById<LinearLayout>(layoutId)
        cardPresenter?.let { presenter ->
            val container = indicatorContainer!!
            // Each dot is 7dp square with a 6dp start margin, converted to pixels.
            val size = DensityUtil.dpToPx(7.0f).toInt()
            val margin = DensityUtil.dpToPx(6.0f).toInt()
            container.removeAllViews()
            // Exactly eleven dots are built, one for each player slot, matching the size that save
            // requires.
            for (index in 0 until 11) {
                val params = LinearLayout.LayoutParams(size, size)
                params.marginStart = margin
                params.gravity = Gravity.CENTER_VERTICAL
                val indicator = ImageView(presenter.context)
                indicator.layoutParams = params
                ImageLoader.loadResource(presenter.context, indicator, R.drawable.circle_darkblu)
                container.addView(indicator)
            }
        }
        // A second subscription to the lineup size animates the dots through IndicatorAnimator.
        cardPresenter?.let { presenter ->
            val container = indicatorContainer!!
            val match = match
            presenter.predictionRepository?.getMatchView(presenter.context, match)?.lineupSize?.let { lineupSize ->
                val onCount = IndicatorAnimator(presenter, container)
                lineupSize.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { count -> onCount(count) },
                            { error -> IgnoreErrorHandler(error) }
                    )
            }
        }
    }

    /**
     * Only players that have a legacy id can be toggled; others are ignored.
     */
    private val playerClickListener = object : PlayerClickListener {
        override fun onPlayerClick(person: Person) {
            if (person.fieldCcLegacyId != null) {
                // Before toggling, the manager is given a lineupData, a prediction and an empty
                // lineup list wherever any of them is missing, so the non-null assertions below
                // hold.
                lineupPredictorModel?.let { model ->
                    val playerId = person.fieldCcLegacyId.toLong()

                    // Make sure there is a prediction with a lineup to edit
                    model.lineupData?.let { data ->
                        if (data.prediction == null) {
                            model.lineupData?.prediction = Prediction()
                            model.lineupData?.prediction?.lineup = ArrayList()
                        } else if (model.lineupData?.prediction?.lineup == null) {
                            model.lineupData?.prediction?.lineup = ArrayList()
                        }
                    } ?: run {
                        val data = LineupPredictionData()
                        model.lineupData = data
                        data.prediction = Prediction()
                        model.lineupData?.prediction?.lineup = ArrayList()
                    }

                    // Toggle the player in the predicted lineup
                    if (model.lineupData!!.prediction!!.lineup.contains(playerId)) {
                        model.lineupData?.prediction?.lineup?.remove(playerId)
                    } else {
                        model.lineupData?.prediction?.lineup?.add(playerId)
                    }
                    // Emitting the new size makes the counter and indicator subscriptions redraw.
                    // For example, adding a tenth player emits 10.
                    model.lineupData?.prediction?.lineup?.let { lineup ->
                        model.lineupSize.onNext(lineup.size)
                    }
                }
            }
        }
    }

    /**
     * Handles card actions: "cancel" closes the screen and "save" validates the lineup and submits
     * it. Any other action does nothing.
     */
    private val actionListener = object : ActionListener {
        override fun onAction(action: String) {
            if (action == "cancel") {
                this@LineupPredictorActivity.finish()
            } else if (action == "save") {
                KeyboardUtils.hide(this@LineupPredictorActivity)

                // The progress bar is shown before validation, and the error paths below do not
                // hide it here.
                if (cardPresenter != null) {
                    progressBar?.visibility = View.VISIBLE
                }

                lineupPredictorModel?.let { model ->
                    val helper = CcaEventHelper(this@LineupPredictorActivity)
                    val predictionLineup = model.lineupData?.prediction?.lineup
                    if (predictionLineup != null) {
                        val lineup = predictionLineup
                        // A lineup with a missing list or any size other than eleven ends in
                        // helper.onError() instead of a request.
                        if (lineup.size == 11) {
                            val seasonId = model.seasonId
                            val callback = IgnoringErrorHandler()
                            // A request also needs the selected match's legacy id; without it the
                            // error path runs.
                            val cca_id = model.selectedMatch?.matchInfo?.legacyId
                            if (cca_id == null) {
                                helper.onError()
                            } else {
                                var cca_uuid: String = Preferences.getString(model.context.applicationContext, "user_id")
                                val cca_uuid_new_user: String = Preferences.getString(model.context.applicationContext, "user_uuid")
                                // When user_id holds the value "none_1@", user_uuid is used in its
                                // place. If that holds the same value too, user_uuid is stored as
                                // empty and an empty id is sent.
                                if (cca_uuid == "none_1@") {
                                    if (cca_uuid_new_user == "none_1@") {
                                        Preferences.putString(model.context.applicationContext, "user_uuid", "")
                                        cca_uuid = ""
                                    } else {
                                        cca_uuid = cca_uuid_new_user
                                    }
                                }
                                val cca_trace_id = cca_uuid
                                // The same user id is passed as both the user and trace id, and
                                // requestToken starts the submission.
                                val predictionRequest = LineupPredictionRequest(model, cca_id, cca_uuid, lineup, seasonId, callback, helper, cca_trace_id)
                                model.lineupRepository?.requestToken(predictionRequest)
                            }
                        } else {
                            helper.onError()
                        }
                    } else {
                        helper.onError()
                    }
                }
            }
        }
    }

    /**
     * Callback for string actions raised from the result card.
     */
    interface ActionListener {
        fun onAction(action: String)
    }

    /**
     * Callback raised by a player row when it is tapped.
     */
    interface PlayerClickListener {
        fun onPlayerClick(person: Person)
    }

    companion object {
        const val INITIAL_INDEX: Int = 0
    }

    /**
     * Runs on every return to the screen: it re-shows the background, reloads the match and
     * players, and logs a view event.
     */
    override fun onResume() {
        super.onResume()
        backgroundView?.postDelayed({ backgroundView?.visibility = View.VISIBLE }, 500)

        // Refreshes the field, but init() has already handed the earlier match to the adapter and
        // binder.
        match = matchRepository?.getMatchByAlias(legacyId)

        val repository = sessionManager!!
        // PlayersFeedCallback fills the list and emits into this subject.
        val players = BehaviorSubject.create<List<FeedItem>>()
        val list = ArrayList<FeedItem>(0)
        list.clear()
        repository.client.loadPlayers(teamId, PlayersFeedCallback(list, repository, players))
        // Only the first emission is taken, so each resume delivers one player list to
        // FormationListUpdater.
        val matches = players.subscribeOn(Schedulers.io()).firstElement()

        val onPlayers = FormationListUpdater(this)
        matches.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items -> onPlayers(items) },
                { error -> NoOpErrorHandler(error) }
            )

        // Each enabled analytics channel logs its own screen view event, and the match id is
        // attached when present.
        val settings = FensatroAnalytics.instance
        val matchId = legacyId
        val eventId = ConcatHelpers.randomUuid("toString(...)")
        if (settings.fensatroEnabled) {
            val data = CcaEventData()
            app.helpers.CcaEventHelper.setEventFields(data, "screens", "lineup_predictor", "view")
            if (matchId != null) {
                data.identifier3 = matchId
            }
            trackEvent(eventId, data)
        }
        if (settings.firebaseEnabled) {
            val bundle = Bundle()
            if (matchId != null) {
                bundle.putString("Match ID", matchId)
            }
            FirebaseHolder.firebaseAnalytics?.logEvent("screens_view_lineup_predictor", bundle)
        }
    }

    /**
     * Hiding the background here pairs with the delayed reveal in onResume.
     */
    override fun onPause() {
        super.onPause()

        backgroundView?.visibility = View.GONE
    }

    /**
     * Replaces the view that the delayed show and the hide in onPause act on.
     */
    fun setBackground(backgroundView: View?) {
        this.backgroundView = backgroundView
    }
}
