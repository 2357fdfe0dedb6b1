package tables

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Ranking

/**
 * One league table of the carousel: its title, the tournament calendar it belongs to and its rows
 * in rank order.
 */
class LeagueTable(val title: String?, val tournamentId: String?, val rows: List<Ranking>)
