/*
 * Maps a LeagueFeed into a RankingGroupResult keyed by externalId. For each division that has
 * rankings, it builds a short window of rows around the contestant matched against the bootstrap's
 * mLatestMatches and stores it as a RankingGroup in the cache's pendingRankings. It then reads
 * back every stored group for that key, filters and orders them, and flattens their rows. The
 * result holds a CalendarRow first only when at least one row is visible.
 */
package standings

import app.feed.DataBootstrap
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed
import rankings.RankingItem
import rankings.RankingItem.CalendarRow
import rankings.RankingItem.HighlightedRow
import rankings.RankingItem.RankingRow
import rankings.RankingsState.RankingGroupResult

class RankingGroupMapper: Function1<LeagueFeed, RankingGroupResult?> {

	val cache: StandingsCache
	/**
	 * When null, invoke returns null at once without touching the cache.
	 */
	val externalId: String?
	val onlyLive: Boolean

	constructor(cache: DataBootstrap, externalId: String?) {
		// Always true here. Groups are stored with this value and later filtered on it.
		onlyLive = true
		this.cache = cache
		this.externalId = externalId
	}

	override fun invoke(feed: LeagueFeed): RankingGroupResult? {
		val onlyLive = onlyLive
		val cache = cache

		val externalId = externalId ?: return null

		val feedStages = feed.stage

		val cacheMap = cache.pendingRankings
		if (feedStages != null && feedStages.size > 0) {
			for (stage in feedStages) {
				// A stage without a vertical value gets 1000, which is stored on each group from
				// that stage.
				val vertical = stage.vertical ?: 1000
				val divisions = stage.division
				if (divisions == null || divisions.isEmpty()) {
				} else {
					for (division in divisions) {
						val rankings = division.ranking
						if (rankings == null || rankings.size <= 0) continue
						val rows: MutableList<RankingItem> = ArrayList(0)
						// Without a groupId, the key falls back to the stage id followed by the
						// group name.
						val groupId = division.groupId ?: stage.id + division.groupName

						val ranking = division.ranking!!
						val horizontal = division.horizontal

						// The contestant whose code is among the bootstrap tokens is highlighted
						val loggedInContestant = ranking.firstOrNull { it.contestantCode in (cache as DataBootstrap).mLatestMatches }
						// Gives -1 when no contestant matched.
						val loggedInContestantIndex = ranking.indexOf(loggedInContestant)
						val found = loggedInContestantIndex != -1
						// With no match, up to three top rows are added. Control then reaches the
						// last else branch, where prevIndex is -2 and the index is -1, so nothing
						// more is added and highlightedIndex becomes -1.
						if (loggedInContestantIndex == -1)
							for (i in 0..2)
								if (i < ranking.size) rows.add(RankingRow(ranking[i]!!))
						var highlightedRow: HighlightedRow? = null
						var highlightedIndex: Int
						// First place in a ranking of more than two rows shows the highlighted
						// leader plus rows 1 and 2; for example, size 5 gives 0 highlighted, then
						// 1 and 2. First place with two or fewer rows goes to the last branch
						// instead.
						if (loggedInContestantIndex == 0 && ranking.size > 2) {
							highlightedIndex = 0
							highlightedRow = HighlightedRow(ranking[highlightedIndex]!!)
							rows.add(highlightedRow)
							for (j in 1 until ranking.size) {
								rows.add(RankingRow(ranking[j]!!))
								if (j == 2) break
							}
						} else if (loggedInContestantIndex > 0 && loggedInContestantIndex == ranking.size - 1) {
							val start = (ranking.size - 3).coerceAtLeast(0)
							for (k in start until ranking.size - 1) {
								rows.add(RankingRow(ranking[k]!!))
							}
							if (ranking.size - 1 > 0) {
								highlightedIndex = ranking.size - 1
								highlightedRow = HighlightedRow(ranking[highlightedIndex]!!)
								rows.add(highlightedRow)
							} else {
								highlightedIndex = -1
							}
						} else {
							// Example: index 3 of 6 gives rows 2, 3 highlighted, and 4.
							val prevIndex = loggedInContestantIndex - 1
							if (prevIndex in 0..(ranking.size - 1)) {
								rows.add(RankingRow(ranking[prevIndex]!!))
							}
							if (loggedInContestantIndex != -1 && loggedInContestantIndex < ranking.size) {
								highlightedIndex = loggedInContestantIndex
								highlightedRow = HighlightedRow(ranking[loggedInContestantIndex]!!)
								rows.add(highlightedRow)
							} else {
								highlightedIndex = -1
							}
							if (loggedInContestantIndex != -1 && loggedInContestantIndex + 1 < ranking.size) {
								rows.add(RankingRow(ranking[loggedInContestantIndex + 1]!!))
							}
						}
						// Groups with no matched contestant are still stored, but the filter below
						// drops them because found is false.
						val group = RankingGroup(groupId, externalId, vertical, horizontal, found, onlyLive, rows, highlightedRow, highlightedIndex)
						val allGroups = cacheMap

						// An existing group with the same id is replaced by the new one
						if (allGroups.containsKey(externalId)) {
							if (allGroups?.get(externalId) != null) {
								allGroups?.get(externalId)?.let {
									val found = allGroups?.get(externalId)?.find { it.groupId == group.groupId }
									found?.let { oldGroup -> it.remove(oldGroup) }
								}
							}
							allGroups[externalId]?.add(group)


						} else {
							// The first group for this key starts a new list.
							allGroups[externalId] = mutableListOf(group)
						}
					}
				}
			}
		}
		val visibleRows = ArrayList<RankingItem>()
		// pendingRankings lives in the cache, so this list also holds groups stored by earlier
		// calls for the same key.
		val filterByExternalIdAndOnlyLive = cacheMap[externalId]
		filterByExternalIdAndOnlyLive?.let { groupList ->
			groupList.filter { it.onlyLive == onlyLive && it.found == true }
				.sortedWith(compareBy<RankingGroup>(GroupSortKey, DisplayUtils, GroupTieBreakKey))
				.asReversed()
				.forEach { list: RankingGroup -> visibleRows.addAll(list.rows) }
		}
		val tournamentCalendar = feed.tournamentCalendar
		feed.competition?.let { competition ->
			val calendar = tournamentCalendar
			// Copies the feed's competition onto its tournament calendar object, which later
			// becomes the header row.
			calendar?.competition = competition
		}
		val items: MutableList<RankingItem> = ArrayList(0)
		// The calendar header is added only with visible rows, and at that point the feed's
		// tournament calendar is expected to be non-null.
		if (visibleRows.size > 0) {
			items.add(CalendarRow(tournamentCalendar!!))
			items.addAll(visibleRows)
		}
		val groupKey = externalId
		return RankingGroupResult(groupKey, items)
	}
}
