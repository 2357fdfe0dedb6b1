package app.league

import app.items.LeagueListItem
import teamtab.TeamTabFragment

/**
 * A list of choices whose picks go to a league-item listener (ActionClickListener2 kind 3).
 */
class PollView(@JvmField var listener: TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener?) {

    class ChoiceItem(@JvmField val id: LeagueListItem.LeagueEntry?)
}
