/*
 * Turns a list of tournament calendars into competition entries, one per non-empty id, ordered by
 * CompetitionOrderComparator. A null calendar or a null or empty id is skipped.
 */
package standings

import app.feed.DataBootstrap
import competitions.CompetitionEntry
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar

class CompetitionSorter: Function1<List<TournamentCalendar?>, List<CompetitionEntry>> {

	val cache: StandingsCache

	constructor(cache: DataBootstrap) {
		this.cache = cache
	}

	override fun invoke(list: List<TournamentCalendar?>): List<CompetitionEntry> {
		val map = HashMap<String, CompetitionEntry>()

		for (i in 0 until list.size) {
			val calendar = list[i]
			var id = calendar?.id
			if (id == null) id = ""
			if (id != "") {
				var name: String? = null
				val competitionReference = calendar?.fieldCcCompetitionReference
				if (calendar != null && competitionReference != null) name = competitionReference.name
				// A later calendar with the same id overwrites the earlier entry. The name comes
				// from the competition reference, or is null without one, and the display order
				// defaults to 0.
				map[id] = CompetitionEntry(id, name, calendar?.displayOrder ?: 0)
			}
		}

		val values = map.values
		val entries = ArrayList<CompetitionEntry>(values.size)
		for (competitionEntry in values) {
			entries.add(competitionEntry)
		}

		// HashMap iteration order is not defined, but the sort is stable, so only entries the
		// comparator ranks equal can vary in order.
		return entries.sortedWith(CompetitionOrderComparator())
	}
}
