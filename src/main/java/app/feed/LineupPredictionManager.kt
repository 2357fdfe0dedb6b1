/*
 * Keeps one line-up prediction manager per match and publishes that manager's prediction state.
 * getMatchView creates or reuses a manager by match legacy id. setMatch then starts
 * hasPredictionForMatch: its local check sets confirmed from the match status, and its remote
 * check hands the emitter to PredictionSource. LineupPredictionHandler stores data through
 * setLineupData and then calls updateState, which pushes the state code and lineup size on
 * BehaviorSubjects. loadLineupPlayers reads lineupData when it is called, so the data must be set
 * first for players to be filtered by prediction or outcome.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context

import app.feed2.LineupPredictionRepository
import app.feed2.MatchRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import prefs.Preferences

/**
 * The match's line-up predictor, one a match legacy id (kept as PredictionManager2 keeps the score
 * predictors); a new one is given the match and starts loading its prediction.
 */
fun MatchRepository.getMatchView(context: Context, match: Match?): LineupPredictionManager? {
    // The lock on the map makes lookup and creation a single step, so two callers with the same id
    // get the same manager. setMatch runs only for a newly created manager, and it runs under the
    // lock.
    synchronized(LineupPredictionManager.managers) {
        // A null match or a missing legacy id returns null and creates nothing.
        val matchId = match?.matchInfo?.legacyId ?: return null
        return LineupPredictionManager.managers.getOrPut(matchId) {
            LineupPredictionManager(context).apply { setMatch(match) }
        }
    }
}

class LineupPredictionManager(val context: Context) {
    /**
     * Passed to PlayersRepository.loadPlayers in loadLineupPlayers.
     */
    val leagueId = "1053"
    var seasonId = ""
    var selectedMatch: Match? = null
    /**
     * Null until setLineupData receives data; updateState reads null as no prediction.
     */
    @JvmField var lineupData: LineupPredictionData? = null
    /** The line-up predictor is open for the selected match (a fixture still to be played). */
    var confirmed = false


    /**
     * Creates the shared LineupPredictionRepository at most once, with a double-checked lock on its
     * class so managers built concurrently reuse one instance.
     */
    val predictionRepository: LineupPredictionRepository? = run {
        if (LineupPredictionRepository.instance == null) {
            synchronized(LineupPredictionRepository::class.java) {
                if (LineupPredictionRepository.instance == null) {
                    LineupPredictionRepository.instance = LineupPredictionRepository(context)
                }
            }
        }
        LineupPredictionRepository.instance
    }
    /**
     * Shares AccessTokenProvider.current, using the same double-checked creation as
     * predictionRepository.
     */
    val lineupRepository: AccessTokenProvider? = run {
        if (AccessTokenProvider.current == null) {
            synchronized(AccessTokenProvider::class.java) {
                if (AccessTokenProvider.current == null) {
                    AccessTokenProvider.current = AccessTokenProvider(context)
                }
            }
        }
        AccessTokenProvider.current
    }

    /**
     * Holds the state code from updateState, 0 to 3. As a BehaviorSubject it replays the latest
     * code to each new subscriber.
     */
    @JvmField val state = BehaviorSubject.create<Int>()
    /**
     * Size of the predicted lineup, pushed by setLineupData and by updateState whenever a lineup
     * exists.
     */
    @JvmField val lineupSize = BehaviorSubject.create<Int>()
    /**
     * setMatch resets this to 0.
     */
    @JvmField val selectedCount = BehaviorSubject.create<Int>()

    /**
     * Merges a local and a remote check and publishes their OR once both have completed. Example:
     * local true and remote false makes the publisher replay true. A null match gives true from
     * the local check alone.
     */
    fun hasPredictionForMatch(match: Match?) : ReplaySubject<Boolean>{
        // Replays the answer and the end to a subscriber that comes after both checks are done.
        val publisher = ReplaySubject.create<Boolean>()
        // Captured by the observer below: onSubscribe resets it and each onNext ORs into it.
        var hasPrediction = false

        val sources : MutableList<Observable<Boolean>> = mutableListOf()

        // True when match is null or the line-up predictor is open for it: a match still to be
        // played (a fixture) confirms it, and the state is published as MatchStateSource does.
        val localCheck = Observable.create<Boolean> { emitter ->
            confirmed = match?.liveData?.matchStatus == "Fixture"
            // Publishes state after confirmed changes and before the value is emitted.
            updateState()
            emitter.onNext(match == null || confirmed)
            emitter.onComplete()
        }
        localCheck.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())

        sources.add(localCheck)

        // Null when match is null, and the remote check does not use it in that case.
        val matchId = match?.matchInfo?.legacyId
        var userId = Preferences.getString(context.applicationContext, "user_id")
        val userUuid = Preferences.getString(context.applicationContext, "user_uuid")
        // A stored user id equal to "none_1@" falls back to the uuid. If the uuid is that value
        // too, the stored uuid is cleared and userId becomes empty, which makes the remote check
        // answer false.
        if (userId == "none_1@") {
            if (userUuid != "none_1@") {
                userId = userUuid
            }
            else {
                Preferences.putString(context.applicationContext, "user_uuid", "")
                userId = ""
            }
        }

        // The stored and the server's prediction are looked up only with a match and a non-empty
        // user id; PredictionSource answers on the emitter and completes it.
        val remoteChecck = Observable.create<Boolean> { emitter ->
            when {
                match != null -> {
                    if ( userId != "") {
                        @Suppress("UNCHECKED_CAST")
                        PredictionSource(matchId, userId, this, userId, match).subscribe(emitter as ObservableEmitter<Any>)
                        // Returns here so that the shared onComplete below runs only on the false
                        // paths.
                        return@create
                    }
                    else {
                        emitter.onNext(false)
                    }
                }
                else -> {
                    emitter.onNext((false))
                }
            }
            emitter.onComplete()
        }
        remoteChecck.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())

        sources.add(remoteChecck)

        // mergeDelayError subscribes to both checks and holds back an error until the other source
        // ends. The error then goes to publisher through onError, and publisher gets no value.
        Observable.mergeDelayError(sources).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        hasPrediction = false
                    }

                    override fun onNext(it: Boolean) {
                        hasPrediction = hasPrediction || it
                    }

                    override fun onError(e: Throwable) {
                        publisher.onError(e)
                    }

                    // Emits the OR only after both sources complete, so a subscriber never sees a
                    // partial answer.
                    override fun onComplete() {
                        publisher.onNext(hasPrediction)
                        publisher.onComplete()
                    }
                })

        return publisher
    }

    /**
     * True when the predicted lineup holds legacyId; false with no data or an empty lineup.
     * Duplicates in the lineup still give true.
     */
    fun containsPlayer(legacyId: Long) : Boolean{
        val result = lineupData?.prediction?.lineup?.filter {it == legacyId}
        return if (result != null) result.size > 0 else false
    }



    interface LineupListener {
        fun onLineupLoaded(lineupPredictionData: LineupPredictionData)
        fun onError()
        fun onComplete()
    }

    /**
     * Runs after the property initializers declared above it, so seasonId ends up with this value
     * rather than the empty string.
     */
    init {
        seasonId = "442"
    }

    companion object {
        /** The managers of the matches shown so far, by match legacy id (getMatchView). */
        val managers = HashMap<String, LineupPredictionManager>()
    }



    /**
     * Returns a BehaviorSubject at once and fills it later on an io thread with one list: outcome
     * players, predicted players, or all loaded items. Only the first emission of loadPlayers is
     * used; if it completes empty, nothing is published.
     */
    @SuppressLint("CheckResult")
    fun loadLineupPlayers(): BehaviorSubject<List<FeedItem>> {
        // Reads lineupData once, so data set after this call does not change the list.
        val predictionData = lineupData
        val predictionLineup = predictionData?.prediction?.lineup
        val outcomeLineup = predictionData?.outcome?.lineup

        val result = BehaviorSubject.create<List<FeedItem>>()

        // Creates the shared PlayersRepository at most once, as is done for the repositories
        // above.
        if (PlayersRepository.instance == null) {
            synchronized(PlayersRepository::class.java) {
                if (PlayersRepository.instance == null) {
                    PlayersRepository.instance = PlayersRepository(context)
                }
            }
        }

        // Load errors are passed on to result.
        PlayersRepository.instance!!.loadPlayers(leagueId).subscribeOn(Schedulers.io()).firstElement()
                .observeOn(Schedulers.io())
                .subscribe(
                        { items ->
                            var lineupToEmit : List<FeedItem> = items!!
                            // Cards with viewType 5 are the ones that the casts below treat as
                            // FeedItem.Player.
                            val profileCards = lineupToEmit.filter { item ->
                                item.viewType == 5 }
                            if (outcomeLineup != null && outcomeLineup.size > 0) {
                                // flatMap over the legacy ids keeps the order of the outcome
                                // lineup. An id without a card drops out, and an id with two cards
                                // yields both. Example: outcome [7, 9] with a card only for 9
                                // yields [card 9].
                                val outcomePlayers = outcomeLineup.flatMap { legacyId ->
                                    profileCards.filter {
                                        legacyId == (it as FeedItem.Player).person?.fieldCcLegacyId?.toLong()
                                    }
                                }
                                if (predictionLineup != null && predictionLineup.size > 0) {
                                    // Marks each outcome player 1 when the prediction contains it
                                    // and 2 otherwise. Example: outcome [7, 9] and prediction [9,
                                    // 4] mark 7 with 2 and 9 with 1. Without a prediction the
                                    // statuses stay as loaded.
                                    for (i in 0 until outcomePlayers.size) {
                                        val fieldCcLegacyId = (outcomePlayers[i] as FeedItem.Player).person?.fieldCcLegacyId
                                        if (fieldCcLegacyId != null) {
                                            (outcomePlayers[i] as FeedItem.Player).status =
                                                    if (predictionLineup.contains(fieldCcLegacyId.toLong())) 1 else 2
                                        }
                                    }
                                }
                                result.onNext(outcomePlayers)
                            }
                            else {
                                // With no outcome, a non-empty prediction narrows the list to its
                                // players in prediction order. Otherwise the whole loaded list,
                                // not only the profile cards, is emitted.
                                if (predictionLineup != null && predictionLineup.size > 0) {
                                    lineupToEmit = predictionLineup.flatMap { legacyId ->
                                        profileCards.filter {p -> legacyId == (p as FeedItem.Player).person?.fieldCcLegacyId?.toLong()}
                                    }
                                }
                                result.onNext(lineupToEmit)
                            }
                        },
                        { e -> result.onError(e) }
        )

        return result

    }

    /**
     * A null match leaves selectedMatch and confirmed as they were but still resets selectedCount.
     * The check's answer is not read here; the call runs for the local check's effect on confirmed
     * and state.
     */
    fun setMatch(match: Match?) {
        if (match != null) {
            selectedMatch = match
            hasPredictionForMatch(match).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe({}, {})
        }
        selectedCount.onNext(0)
    }

    fun updateState() {
        val hasPrediction = lineupData != null
        val hasOutcome = lineupData?.outcome != null

        // && binds tighter than ||, so the second case reads (hasPrediction && !confirmed) ||
        // hasOutcome. An outcome implies non-null lineupData. The third case is reached only
        // without a prediction, so there it reduces to confirmed.
        state.onNext(when {
            hasPrediction && confirmed && !hasOutcome     -> 3 // a prediction while the predictor is open: edit it
            hasPrediction && !confirmed || hasOutcome     -> 2 // a prediction once it is closed, or an outcome: locked in
            hasPrediction || confirmed                    -> 1 // open, no prediction yet: make one
            else                                          -> 0
        })

        // lineupSize is left untouched when there is no lineup.
        lineupData?.prediction?.lineup?.size?.let {
            lineupSize.onNext(it) }
    }

    /**
     * Null data is ignored and the previous data stays. This does not publish state, so
     * LineupPredictionHandler calls updateState right after it.
     */
    fun setLineupData(predictionData: LineupPredictionData?) {
        if (predictionData != null) {
            lineupData = predictionData
            predictionData.prediction?.lineup?.size?.let {
                lineupSize.onNext(it)
            }
        }
    }
}
