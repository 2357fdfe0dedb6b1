/*
 * Checks match sort orders: ComparatorByType with type 6 sorts by kick-off and with type 7 by
 * tournament calendar newest first. DataManager.MatchDateComparator reversed gives the predictions
 * list order. Matches are built with a chosen day and calendar id.
 */
package app.comparators

import app.feed.DataManager
import app.feed.message.MatchCardItem
import app.feed.message.MatchMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComparatorByTypeTest {

    /**
     * Builds a March 2024 match kicking off at 15:00 on the given day, in the calendar with the
     * given id.
     */
    private fun match(day: Int, calendarId: String): Match {
        val info = MatchInfo()
        info.localDateTime_UTC = LocalDateTime.of(2024, 3, day, 15, 0)
        info.tournamentCalendar = TournamentCalendar().also { it.id = calendarId }
        return Match().also { it.matchInfo = info }
    }

    // Fixture lists sort by kick-off (6); match lists by tournament calendar, newest first (7).
    @Test
    fun fixturesByKickOffMatchListsByCalendarNewestFirst() {
        val early = match(2, "2023")
        val late = match(9, "2024")
        // Input is late-first; type 6 puts the day-2 match first.
        assertEquals(listOf(early, late), listOf(late, early).sortedWith(ComparatorByType(6)))
        // Calendar "2024" comes before "2023" under type 7 whatever the input order.
        assertEquals(listOf(late, early), listOf(early, late).sortedWith(ComparatorByType(7)))
    }

    // The predictions list (SortingObserver): newest first, a match with no kick-off time last.
    @Test
    fun predictionsNewestFirstAndAnUntimedMatchLast() {
        val early = MatchCardItem(match(2, "2024"))
        val late = MatchMessage(match(9, "2024"))
        // MatchInfo with no date set stands for a match with no kick-off time.
        val untimed = MatchMessage(Match().also { it.matchInfo = MatchInfo() })
        // MatchCardItem and MatchMessage are sorted together, so the comparator accepts both.
        // After reversal the untimed match sorts after both dated ones.
        assertEquals(listOf(late, early, untimed), listOf(early, untimed, late).sortedWith(DataManager.MatchDateComparator().reversed()))
    }
}
