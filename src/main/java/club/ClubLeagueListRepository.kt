package club

import android.content.Context
import app.base.LeagueListRepository
import feed.FeedService

/**
 * The club's league tables: the stats-feed client and the referer its requests carry.
 */
class ClubLeagueListRepository(context: Context) : LeagueListRepository(context) {
    val service: FeedService? = FeedService(context)
    val referer: String? = service?.referer

    companion object {
        @JvmField
        var instance: ClubLeagueListRepository? = null
    }
}
