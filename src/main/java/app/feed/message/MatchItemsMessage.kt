package app.feed.message

import adapter.ListItem
import standings.StringUtils

/**
 * items may be null; the list passed in is kept.
 */
class MatchItemsMessage (match_id : String, items : ArrayList<StringUtils.Item>?): ListItem(114) {

    val items : List<StringUtils.Item>? = items
}
