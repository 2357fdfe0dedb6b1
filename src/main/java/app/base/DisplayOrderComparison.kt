/*
 * Orders two tournament calendars by ascending displayOrder, for use when sorting.
 */
package app.base

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar

@JvmField val DisplayOrderComparison = { it: TournamentCalendar, it2: TournamentCalendar ->
    it.displayOrder.compareTo(it2.displayOrder)
}
