package rankings

/**
 * What the rankings of a calendar came to.
 */
sealed class RankingsState {
	/** The rows shown for the calendar with externalId key: its header, then its groups' rows. */
	class RankingGroupResult(val key: String, val rows: List<RankingItem>) : RankingsState()
}
