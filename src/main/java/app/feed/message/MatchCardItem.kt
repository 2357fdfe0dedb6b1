package app.feed.message

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * The score predictor card of a match (view type 122).
 */
class MatchCardItem(@JvmField val match: Match?) : ListItem(122)
