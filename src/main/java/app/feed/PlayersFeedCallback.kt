package app.feed

import listing.PlayerItem
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed
import store.PlayersLoader
import streams.LatestValueSubject

class PlayersFeedCallback(
    val players: ArrayList<PlayerItem>,
    val parser: PlayersRepository,
    val resultCallback: LatestValueSubject<List<PlayerItem>>
    ) : PlayersLoader.PlayersCallback {
    /**
     * Replaces the list and leaves out players flagged "out_for_loan". A null entry passes the
     * filter and then throws at the non-null assertion.
     */
    override fun onSuccess(playersFeed: PlayersFeed) {
        players.clear()
        playersFeed.person
            .filter { it?.field_cc_player_flag?.contains("out_for_loan") != true }
            .map { PlayerItem.Player(it!!) }
            .also(players::addAll)
        resultCallback.emit(players)
    }

    /**
     * On error the current list is emitted again unchanged.
     */
    override fun onError(error: String) {
        resultCallback.emit(players)
    }

    override fun onComplete() {
        resultCallback.onComplete()
    }
}
