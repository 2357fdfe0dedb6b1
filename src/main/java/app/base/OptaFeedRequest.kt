package app.base

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed

/**
 * Stores a fetched league table under the competition id followed by the faceoff flag (the id the
 * stored copy is read by) and passes it on.
 */
internal class OptaFeedRequest(private val repository: LeagueListRepository, private val competitionId: String, private val faceoff: String) : (LeagueFeed) -> LeagueFeed {

    override fun invoke(feed: LeagueFeed): LeagueFeed {
        feed.id = "$competitionId$faceoff"
        repository.database.leagueListDao().insert(feed)
        return feed
    }
}
