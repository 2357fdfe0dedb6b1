package app.feed.message

import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Competition
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * A row of the live-score match lists; count is the competition's display order (10000 when none
 * is stored).
 */
sealed class ListEntry(type: Int, @JvmField val count: Int?) : FeedItem(type) {

    class CompetitionHeader(count: Int?, @JvmField val competition: Competition, @JvmField val calendar: TournamentCalendar) : ListEntry(1, count)

    class MatchItem(count: Int?, @JvmField val match: Match?) : ListEntry(2, count) {
        override val key: String? get() = match?.matchInfo?.externalId
    }
}
