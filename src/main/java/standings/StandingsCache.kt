/*
 * Holds ranking groups per competition key and builds the ranking load for a match. loadRankings
 * finds the match through the session repository and reads its tournament calendar's externalId.
 * It then fetches the league feed from the club repository and maps it through RankingGroupMapper
 * and then RankingsMapper. It returns null when the match, the externalId or either repository is
 * missing.
 */
package standings

import app.feed.DataBootstrap
import app.list.ListItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import rankings.RankingsState.RankingGroupResult

open class StandingsCache {

	var subscription: Disposable? = null
	val rankings = HashMap<String, MutableList<RankingGroup>>()
	/**
	 * Filled and read by RankingGroupMapper, keyed by the calendar's externalId.
	 */
	val pendingRankings = HashMap<String, MutableList<RankingGroup>>()

	fun loadRankings(matchId: String): Observable<List<ListItem>>? {
		// Only works when the instance is a DataBootstrap; any other subclass fails this cast.
		val bootstrap = this as DataBootstrap
		var getRankingsOnCache: Observable<List<ListItem>>? = null
		val entity = bootstrap.mSessionRepository
		var foundMatch: Match? = null
		if (entity != null) {
			foundMatch = entity.getMatch(matchId)
		}

		var competition: TournamentCalendar? = null
		competition = foundMatch?.matchInfo?.tournamentCalendar
		val groupKey = competition?.externalId
		val cacheDb = bootstrap.mClubRepository
		val dbSource = if (groupKey != null && cacheDb != null) {
			// The fetch subscribes on the IO scheduler, and its disposal runs on the computation
			// scheduler.
			val source = cacheDb.fetchLeagueList(groupKey, true).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.computation())
			val l = RankingGroupMapper(bootstrap, groupKey)
			source.map { l(it as LeagueFeed) }
		} else null
		if (dbSource != null) {
			val eventGroupKey = groupKey
			val mapper = RankingsMapper(eventGroupKey)
			val chainedSource = dbSource.map { mapper(it as RankingGroupResult) }
			getRankingsOnCache = chainedSource
		}
		return getRankingsOnCache
	}
}
