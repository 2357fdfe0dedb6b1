package competitions

/**
 * A competition that has a league table: its calendar id, its name and where it is listed.
 */
class CompetitionEntry(val id: String, val name: String?, val displayOrder: Int)
