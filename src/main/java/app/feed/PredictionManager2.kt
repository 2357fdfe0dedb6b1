/*
 * Builds shared prediction services. Its init creates or reuses the score and lineup repository
 * singletons and the fixture store. getPredictor hands out one PredictionManager per match legacy
 * id, creating and caching it on the first request. The cache and its lock are instance fields, so
 * two PredictionManager2 objects hold separate caches.
 */
package app.feed

import android.content.Context
import app.feed2.LineupPredictionRepository
import app.feed2.ScorePredictionRepository
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class PredictionManager2(val context: Context){

    companion object {

        var instance: PredictionManager2? = null
    }

    val fixtureStore: FixtureStore
    val repository: ScorePredictionRepository?
    val lineupRepository: LineupPredictionRepository?

    val predictors: HashMap<String, PredictionManager> = HashMap<String, PredictionManager>()

    /* Locking object for synchronized blocks */
    val lock: Any = Any()

    interface ScorePredictionListener{

        fun onScoresLoaded(scores: List<ScorePredictionData>)

        fun onError()
    }

    interface LineupPredictionListener {

        fun onLineupsLoaded(lineups: List<LineupPredictionData>)

        fun onError()
    }

    init {

        // Double-checked creation: the repository instance is shared across the process, and the
        // check inside the lock stops a caller that waited from constructing a second one.
        if (ScorePredictionRepository.instance == null) {
            synchronized(ScorePredictionRepository::class.java) {
                if (ScorePredictionRepository.instance == null) {
                    ScorePredictionRepository.instance = ScorePredictionRepository(context)
                }
            }
        }
        repository = ScorePredictionRepository.instance

        if (LineupPredictionRepository.instance == null) {
            synchronized(LineupPredictionRepository::class.java) {
                if (LineupPredictionRepository.instance == null) {
                    LineupPredictionRepository.instance = LineupPredictionRepository(context)
                }
            }
        }
        lineupRepository = LineupPredictionRepository.instance

        fixtureStore = FixtureStore.getInstance(context)
    }

    /**
     * The whole lookup runs under lock, so finding, creating and registering a manager for one id
     * cannot interleave between threads. Returns null when the match, its matchInfo or its
     * legacyId is null.
     */
    fun getPredictor(context: Context, match: Match?): PredictionManager? {

        synchronized(lock) {

            if (match != null) {

                match.matchInfo?.legacyId?.let { matchId ->

                    /* Return the prediction manager if it exists */
                    if (predictors.containsKey(matchId))
                        // A cached manager keeps the Match and context from its first creation; a
                        // newer Match object with the same legacy id is not stored here.
                        return predictors[matchId]

                    /* Create the prediction manager if it doesn't exist */
                    val predictor = PredictionManager(context).apply {
                        this.matchValue = match

                        /* Load the database prediction state */
                        loadPredictionState(match)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .subscribe({ }, { })

                    }

                    /* Register the prediction manager for that Match Id */
                    if (!predictors.containsKey(matchId)) {
                        predictors[matchId] = predictor
                    }

                    // Returned at once, before the background loadPredictionState finishes; errors
                    // from that load are discarded by the empty handlers.
                    return predictor
                }
            }
            return null
        }
    }
}
