package teamtab

import app.items.LeagueListItem

/**
 * The league-table lists' host contract: the activity that shows them opens a tapped league.
 */
class TeamTabFragment {
    interface OnTeamTabListCarouselFragmentInteractionListener {
        fun onLeagueItemClick(entry: LeagueListItem.LeagueEntry?)
    }
}
