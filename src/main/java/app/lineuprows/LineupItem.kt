package app.lineuprows

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Card
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Goal
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchOfficial
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Player
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Substitute
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.TeamOfficial

/**
 * A row of a match's line-up list; type is its view type: 1 section, 2 player, 3 team, 4 official.
 */
sealed class LineupItem(@JvmField val type: Int) {

    class SectionItem(@JvmField val title: String?) : LineupItem(1)

    /** A player with the goals they scored, the cards they got and their substitution, each null when none. */
    class PlayerItem(
        @JvmField val player: Player?,
        @JvmField val goals: List<Goal>?,
        @JvmField val cards: List<Card>?,
        @JvmField val substitution: Substitute?
    ) : LineupItem(2)

    class ContestantItem(@JvmField val contestant: Contestant?) : LineupItem(3)

    /** A team official (manager) or a match official (referee, linesman, fourth official). */
    class OfficialItem(@JvmField val teamOfficial: TeamOfficial?, @JvmField val matchOfficial: MatchOfficial?) : LineupItem(4)
}
