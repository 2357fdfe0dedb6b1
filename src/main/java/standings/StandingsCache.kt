package standings

import app.feed.DataBootstrap
import observers.ConsumerPair
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import reactive.ChainedSource

/**
 * Both maps are keyed by the calendar's externalId. RankingGroupMapper writes into
 * pendingRankings.
 */
open class StandingsCache {

	var subscription: ConsumerPair<*>? = null
	val rankings = HashMap<String, MutableList<RankingGroup>>()
	val pendingRankings = HashMap<String, MutableList<RankingGroup>>()

	/**
	 * Returns null when the match, its calendar externalId, or cacheDb is missing. The instance
	 * must be a DataBootstrap, or the cast throws.
	 */
	fun loadRankings(matchId: String): ChainedSource<*>? {
		val bootstrap = this as DataBootstrap
		var getRankingsOnCache: ChainedSource<*>? = null
		val entity = bootstrap.settings
		var foundMatch: Match? = null
		if (entity != null) {
			foundMatch = entity.getMatch(matchId)
		}

		var competition: TournamentCalendar? = null
		competition = foundMatch?.matchInfo?.tournamentCalendar
		val groupKey = competition?.externalId
		val cacheDb = bootstrap.cacheDb
		val dbSource = if (groupKey != null && cacheDb != null) {
			// Rows from the league list go through RankingGroupMapper and then RankingsMapper,
			// both keyed by the same externalId.
			val source = cacheDb.fetchLeagueList(groupKey, true).m(n7.a_2.c).i(n7.a_2.b)
			val l = RankingGroupMapper(bootstrap, groupKey)
			ChainedSource(source, androidx.paging.b(6, l))
		} else null
		if (dbSource != null) {
			val eventGroupKey = groupKey
			val mapper = RankingsMapper(eventGroupKey)
			val chainedSource = ChainedSource(dbSource, androidx.activity.result.b(3, mapper))
			getRankingsOnCache = chainedSource
		}
		return getRankingsOnCache
	}
}
