package standings

/**
 * The groups of one calendar are ordered by their stage's vertical position, then by the
 * division's horizontal position, then by group id.
 */
object GroupSortKey : (RankingGroup) -> Comparable<*>? {
	override fun invoke(group: RankingGroup): Comparable<*>? = group.vertical
}

object DisplayUtils : (RankingGroup) -> Comparable<*>? {
	override fun invoke(group: RankingGroup): Comparable<*>? = group.horizontal
}

object GroupTieBreakKey : (RankingGroup) -> Comparable<*>? {
	override fun invoke(group: RankingGroup): Comparable<*>? = group.groupId
}
