package app.list

import app.lineuprows.LineupRow
import app.listitems.ListItem2
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import rankings.RankingsState.RankingGroupResult

/**
 * A row of the app's lists; type is the row's view type.
 */
open class ListItem(@JvmField val type: Int) {

    /** A month header in the fixtures list. */
    class Header(@JvmField val title: String) : ListItem(7)

    /** A played or live match. */
    class Live(@JvmField val match: Match?) : ListItem(1)

    /** The current match, played or live. */
    class CurrentLive(@JvmField val match: Match?) : ListItem(2)

    /** A match still to come. */
    class Future(@JvmField val match: Match?) : ListItem(3)

    /** The current match, still to come. */
    class CurrentFuture(@JvmField val match: Match?) : ListItem(4)

    /** A league table snippet of the match centre: the rows of one calendar. */
    class LeagueTableCarousel(@JvmField val table: RankingGroupResult) : LeagueItem(table.key)

    /** A promoted article of the timeline: the Latest tab's news card. */
    class PromotedNews(@JvmField val news: ListItem2.NewsEntry) : ListItem(1)

    /** A named group of match events. */
    class GroupItem(@JvmField val name: String?, @JvmField val events: List<*>?) : ListItem(0)

    /**
     * The summary cards of a fixture (types 2-5), a league table (7, 8) and the line-ups (10), under
     * the names the cards' binder and their click (ContentNavigator) use.
     */
    open class FixturesItem : ListItem(2)
    open class ResultItem : ListItem(3)
    open class ScoreboardItem : ListItem(4)
    open class PredictionItem : ListItem(5)
    class Summary_FixtureCurrent : FixturesItem()
    class Summary_FixtureCurrentFuture : ResultItem()
    class Summary_FixtureFuture : ScoreboardItem()
    class Summary_FixturePast : PredictionItem()
    class Summary_LegueTable : ListItem(8)

    /** A league table card: the calendar it belongs to, which the league tables carousel opens on. */
    open class LeagueItem(@JvmField val tournamentId: String?) : ListItem(7)

    open class LineupItem(@JvmField val matchId: String?) : ListItem(10)
    class Lineup(@JvmField val lineup: List<LineupRow>, matchId: String?) : LineupItem(matchId)
}
