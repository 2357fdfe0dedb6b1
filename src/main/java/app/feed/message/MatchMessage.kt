package app.feed.message

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * The match centre's line-up predictor card (view type 125): the match it predicts for.
 */
class MatchMessage(@JvmField val match: Match?) : ListItem(125)
