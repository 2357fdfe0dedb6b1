package standings

import competitions.CompetitionEntry

/**
 * Competitions in their display order, the lowest first.
 */
class CompetitionOrderComparator : Comparator<CompetitionEntry> {
	override fun compare(a: CompetitionEntry, b: CompetitionEntry): Int = a.displayOrder.compareTo(b.displayOrder)
}
