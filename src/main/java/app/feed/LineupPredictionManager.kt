package app.feed

import android.annotation.SuppressLint
import android.content.Context

import data.PredictionRepository
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import othermedia.android.clubcast_lib.fensatro_adapters_support.Item_teamtab_item
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import prefs.UserPreferences

/**
 * Holds the selected match and its lineup prediction, and publishes state, lineup size and
 * selected count to observers.
 */
class LineupPredictionManager(val context: Context) {
    val leagueId = "1053"
    var seasonId = ""
    var selectedMatch: Match? = null
    var lineupData: LineupPredictionData? = null
    var confirmed = false


    /**
     * Creates the shared PredictionRepository at most once, with a double-checked lock on its
     * class so managers built concurrently reuse one instance.
     */
    val predictionRepository: PredictionRepository? = run {
        if (PredictionRepository.instance == null) {
            synchronized(PredictionRepository::class.java) {
                if (PredictionRepository.instance == null) {
                    PredictionRepository.instance = PredictionRepository(context)
                }
            }
        }
        PredictionRepository.instance
    }
    /**
     * Same double-checked creation for the shared LineupRepository.
     */
    val lineupRepository: LineupRepository? = run {
        if (LineupRepository.instance == null) {
            synchronized(LineupRepository::class.java) {
                if (LineupRepository.instance == null) {
                    LineupRepository.instance = LineupRepository(context)
                }
            }
        }
        LineupRepository.instance
    }

    val state = o7.a_2<Int>()
    val lineupSize = o7.a_2<Int>()
    val selectedCount = o7.a_2<Int>()

    /**
     * Returns a publisher that emits true if either the local or the remote check finds a
     * prediction, then completes. A null match counts as found by the local check.
     */
    fun hasPredictionForMatch(match: Match?) : o7.a_2<Boolean>{
        val publisher = o7.a_2<Boolean>()
        var hasPrediction = false

        val sources : MutableList<Observable<Boolean>> = mutableListOf()

        // True when match is null or a stored prediction exists for the match's legacy id.
        val localCheck = Observable.create<Boolean> { emitter ->
            emitter.onNext(match == null || predictionRepository?.lineupPredictionForMatch(false, match.matchInfo?.legacyId) != null)
            emitter.onComplete()
        }
        localCheck.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b)

        sources.add(localCheck)

        val matchId = match?.matchInfo?.legacyId
        // Falls back to the stored uuid when the user id holds the sentinel value. If both hold
        // it, the uuid is cleared and the id becomes empty, so the remote check emits false.
        var userId = UserPreferences.read(context.applicationContext, "user_id")
        val userUuid = UserPreferences.read(context.applicationContext, "user_uuid")
        if (userId == "none_1@") {
            if (userUuid != "none_1@") {
                userId = userUuid
            }
            else {
                UserPreferences.write(context.applicationContext, "user_uuid", "")
                userId = ""
            }
        }

        // The repository is queried only with a match and a non-empty user id; it also receives
        // the emitter.
        val remoteChecck = Observable.create<Boolean> { emitter ->
            when {
                match != null -> {
                    if ( userId != "") {
                        emitter.onNext(predictionRepository?.getLineupPredictionForMatch(matchId, userId, emitter, match) == true)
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
        remoteChecck.subscribeOn(n7.a_2.c).observeOn(n7.a_2.b)

        sources.add(remoteChecck)

        // mergeDelayError lets both checks finish even if one fails; an error reaches onError only
        // after the other source ends.
        Observable.mergeDelayError(sources).subscribeOn(n7.a_2.c).observeOn(n7.a_2.b)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        hasPrediction = false
                    }

                    override fun onNext(it: Any) {
                        // Results are ORed, so one true is enough: local false and remote true
                        // gives true.
                        hasPrediction = hasPrediction || (it as Boolean)
                    }

                    override fun onError(e: Throwable) {
                        // On error the publisher gets the error instead of a value.
                        if (publisher.o()) {
                            publisher.onError(e)
                        }
                    }

                    override fun onComplete() {
                        publisher.onNext(hasPrediction)
                        publisher.onComplete()
                    }
                })

        return publisher
    }

    /**
     * True when the predicted lineup holds the id at least once; false when there is no data or no
     * lineup.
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

    init {
        seasonId = "442"
    }



    @SuppressLint("CheckResult")
    fun loadLineupPlayers(): o7.a_2<List<Item_teamtab_item>> {
        val predictionData = lineupData
        val predictionLineup = predictionData?.prediction?.lineup
        val outcomeLineup = predictionData?.outcome?.lineup

        val result = o7.a_2<List<Item_teamtab_item>>()

        if (SquadRepository.instance == null) {
            synchronized(SquadRepository::class.java) {
                if (SquadRepository.instance == null) {
                    SquadRepository.instance = SquadRepository(context)
                }
            }
        }

        // Load errors are ignored, so result then emits nothing.
        k6.j_2(SquadRepository.instance!!.loadSquad(leagueId).subscribeOn(n7.a_2.c))
                .observeOn(n7.a_2.c)
                .subscribe(
                        { items ->
                            var lineupToEmit : List<Item_teamtab_item> = items!!
                            // Only items with viewType 5 are used as profile cards; the casts
                            // below rely on this.
                            val profileCards = lineupToEmit.filter { item ->
                                item.viewType == 5 }
                            if (outcomeLineup != null && outcomeLineup.size > 0) {
                                // Outcome order sets the list order. Ids with no matching card are
                                // dropped, and a card matched by two ids appears twice.
                                val outcomePlayers = outcomeLineup.flatMap { legacyId ->
                                    profileCards.filter {
                                        legacyId == (it as Item_teamtab_item.Item_profile_card_item).person?.fieldCcLegacyId?.toLong()
                                    }
                                }
                                // Status 1 marks an outcome player who was predicted, 2 one who
                                // was not. With no prediction, statuses stay unchanged.
                                if (predictionLineup != null && predictionLineup.size > 0) {
                                    for (i in 0 until outcomePlayers.size) {
                                        val fieldCcLegacyId = (outcomePlayers[i] as Item_teamtab_item.Item_profile_card_item).person?.fieldCcLegacyId
                                        if (fieldCcLegacyId != null) {
                                            (outcomePlayers[i] as Item_teamtab_item.Item_profile_card_item).status =
                                                    if (predictionLineup.contains(fieldCcLegacyId.toLong())) 1 else 2
                                        }
                                    }
                                }
                                result.onNext(outcomePlayers)
                            }
                            else {
                                // A non-empty prediction is shown in prediction order. Otherwise
                                // the squad list is emitted as loaded, including non-profile
                                // items.
                                if (predictionLineup != null && predictionLineup.size > 0) {
                                    lineupToEmit = predictionLineup.flatMap { legacyId ->
                                        profileCards.filter {p -> legacyId == (p as Item_teamtab_item.Item_profile_card_item).person?.fieldCcLegacyId?.toLong()}
                                    }
                                }
                                result.onNext(lineupToEmit)
                            }
                        },
                        {}
        )

        return result

    }

    fun setMatch(match: Match?) {
        // A null match keeps the previous selection; the selected count resets to 0 either way.
        if (match != null) {
            selectedMatch = match
            // Subscribed only to start the checks; the result is not read here.
            hasPredictionForMatch(match).subscribeOn(n7.a_2.c).observeOn(n7.a_2.b).subscribe()
        }
        selectedCount.onNext(0)
    }

    fun updateState() {
        val hasPrediction = lineupData != null
        val hasOutcome = lineupData?.outcome != null

        // Branch order matters. Any prediction gives 3 or 2, and an outcome always gives 2
        // whatever confirmed is.
        state.onNext(when {
            hasPrediction && confirmed && !hasOutcome     -> 3 //confiremd prediction / waiting for outcome
            hasPrediction && !confirmed || hasOutcome     -> 2 // draft prediction / has outcome
            // Reached only when confirmed is set with no lineup data.
            hasPrediction || confirmed                    -> 1 // just in case
            else                                          -> 0
        })

        // lineupSize stays unchanged when there is no predicted lineup.
        lineupData?.prediction?.lineup?.size?.let {
            lineupSize.onNext(it) }
    }

    fun setLineupData(predictionData: LineupPredictionData?) {
        // A null argument is ignored, so existing data is never cleared here.
        if (predictionData != null) {
            lineupData = predictionData
            predictionData.prediction?.lineup?.size?.let {
                lineupSize.onNext(it)
            }
        }
    }
}
