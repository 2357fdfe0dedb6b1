/*
 * Rebuilds the shared players list from each PlayersCache result, keeping every person not flagged
 * out_for_loan, and pushes it to the subject. An error re-sends the previous list, and completion
 * is forwarded.
 */
package app.feed

import app.base.PlayersCache
import io.reactivex.subjects.BehaviorSubject
import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed

class PlayersFeedCallback(
    val players: ArrayList<FeedItem>,
    val parser: PlayersRepository,
    val resultCallback: BehaviorSubject<List<FeedItem>>
    ) : PlayersCache.PlayersCallback {
    override fun onSuccess(playersFeed: PlayersFeed) {
        players.clear()
        // A null person is kept by the filter, because the safe call gives null and not true, and
        // then throws at it!! in the map.
        playersFeed.person
            .filter { it?.field_cc_player_flag?.contains("out_for_loan") != true }
            .map { FeedItem.Player(it!!) }
            .also(players::addAll)
        resultCallback.onNext(players)
    }

    override fun onError(error: String) {
        resultCallback.onNext(players)
    }

    override fun onComplete() {
        resultCallback.onComplete()
    }
}
