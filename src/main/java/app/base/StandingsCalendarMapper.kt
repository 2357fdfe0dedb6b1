/*
 * Turns a metaconfiguration feed into a list of standings calendars sorted by display order. Each
 * source calendar whose standings flag is true and whose external id is set becomes a new
 * TournamentCalendar. That new calendar is keyed by the external id.
 */
package app.base

import app.feed2.StandingsRepository
import java.util.Collections
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed

internal class StandingsCalendarMapper(private val source: StandingsRepository) : (MetaconfigurationFeed) -> List<TournamentCalendar> {

    override fun invoke(feed: MetaconfigurationFeed): List<TournamentCalendar> {
        val result = mutableListOf<TournamentCalendar>()
        val calendars = feed.tournamentCalendars
        // A null or empty calendar list yields an empty result.
        if (calendars?.isNotEmpty() == true) {
            for (i in calendars.indices) {
                // The null check must come first, because the flag is a nullable Boolean.
                if (calendars[i].fieldCcStandings != null && calendars[i].fieldCcStandings && calendars[i].fieldCcExternalId != null) {
                    result.add(
                            TournamentCalendar().apply {
                                id = calendars[i].fieldCcExternalId
                                fieldCcCompetitionReference = calendars[i].fieldCcCompetitionReference
                                weight = calendars[i].weight
                                // A missing weight falls back to 1000. Such calendars sort after
                                // any calendar with a smaller weight.
                                displayOrder = if (calendars[i].weight != null) calendars[i].weight!!.toInt() else 1000
                            })
                }
            }
            if (result.isNotEmpty()) {
                Collections.sort(result, LambdaComparator(DisplayOrderComparison))
            }
        }
        return result
    }
}
