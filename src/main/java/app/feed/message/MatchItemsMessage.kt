/*
 * List item with code 114 that exposes the given nullable stat-item list as a read-only List.
 */
package app.feed.message

import app.list.ListItem
import standings.BaseStatsRepository

class MatchItemsMessage (match_id : String, items : ArrayList<BaseStatsRepository.StatItem>?): ListItem(114) {

    val items : List<BaseStatsRepository.StatItem>? = items
}
