package app.lineuprows

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LineUp

/**
 * A team's line-up in the match centre's line-up sheet; viewType 2 is the home team, 3 the away team.
 */
sealed class LineupRow(@JvmField val viewType: Int) {

    class HomeLineUp(@JvmField val lineUp: LineUp?) : LineupRow(2)

    class AwayLineUp(@JvmField val lineUp: LineUp?) : LineupRow(3)
}
