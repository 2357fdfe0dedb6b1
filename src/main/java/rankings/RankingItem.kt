package rankings

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Ranking

/**
 * A row of a league table snippet: the calendar's header, the club's own row, or another team's row.
 */
sealed class RankingItem {
	class CalendarRow(val calendar: TournamentCalendar) : RankingItem()
	class HighlightedRow(val ranking: Ranking) : RankingItem()
	class RankingRow(val ranking: Ranking) : RankingItem()
}
