package app.feed.message

import adapter.ListItem
import adapter.MatchValue
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

/**
 * Passes 112 to ListItem; match may be null.
 */
class MatchValuesMessage (val position : Int, val match: Match?, val mvalues : List<MatchValue>)
    : ListItem(112)
