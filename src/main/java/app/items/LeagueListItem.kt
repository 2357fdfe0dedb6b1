package app.items

/**
 * A row of the league lists; type 1 is a league that opens its table.
 */
class LeagueListItem {
    class LeagueEntry(@JvmField val type: Int, @JvmField val tournamentId: String?)
}
