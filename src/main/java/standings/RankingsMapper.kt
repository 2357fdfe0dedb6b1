package standings

import app.list.ListItem
import rankings.RankingsState.RankingGroupResult

/**
 * Turns the rankings of the calendar with externalId key into the match centre's league table
 * card; nothing when there are no rows to show.
 */
class RankingsMapper(val key: String?) : (RankingGroupResult?) -> List<ListItem> {

	override fun invoke(result: RankingGroupResult?): List<ListItem> =
		if (result != null && result.key == key && result.rows.isNotEmpty()) listOf(ListItem.LeagueTableCarousel(result))
		else emptyList()
}
