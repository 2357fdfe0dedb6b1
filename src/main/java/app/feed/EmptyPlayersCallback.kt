/*
 * A PlayersCallback with empty bodies, used where a players load needs no reaction, as in
 * ContentManager's constructor.
 */
package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed
import app.base.PlayersCache

// Discards every result of the players request.
class EmptyPlayersCallback : PlayersCache.PlayersCallback {

    override fun onComplete() {
    }

    override fun onSuccess(playersFeed: PlayersFeed) {
    }

    override fun onError(error: String) {
    }

}
