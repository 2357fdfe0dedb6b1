package standings

import rankings.RankingItem

/**
 * One division's rows around the club's team, as RankingGroupMapper builds them for a calendar's
 * externalId. found is false when the club's team is not in the division.
 */
class RankingGroup(
	val groupId: String,
	val externalId: String,
	val vertical: Int,
	val horizontal: Int?,
	val found: Boolean,
	val onlyLive: Boolean,
	val rows: MutableList<RankingItem>,
	val highlightedRow: RankingItem.HighlightedRow?,
	val highlightedIndex: Int
)
