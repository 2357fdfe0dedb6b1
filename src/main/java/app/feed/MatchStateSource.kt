package app.feed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * The match side of a score predictor's state: whether the predictor is open for the match (a
 * fixture still to be played), which the card's states read as isFinal (1 make a prediction, 3 edit
 * it, 2 the locked-in prediction and the result). It sets isFinal, publishes the state and emits the
 * answer.
 */
class MatchStateSource(val kind: Int, val match: Match?, val manager: PredictionManager) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val open = match?.liveData?.matchStatus == "Fixture"
        manager.isFinal = open
        manager.publishState()
        emitter.onNext(open)
        emitter.onComplete()
    }
}
