package app.feed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * The match side of a score predictor's state: whether the match is played ("Played"), which makes
 * the prediction final. It sets isFinal, publishes the state and emits the answer.
 */
class MatchStateSource(val kind: Int, val match: Match?, val manager: PredictionManager) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val played = match?.liveData?.matchStatus == "Played"
        manager.isFinal = played
        manager.publishState()
        emitter.onNext(played)
        emitter.onComplete()
    }
}
