package app.base

/**
 * The comparer of the league-list stream: a table equal to the one before it is not passed on again.
 */
internal object LeagueListMapper : (Any?, Any?) -> Boolean {
    override fun invoke(previous: Any?, current: Any?): Boolean = previous == current
}
