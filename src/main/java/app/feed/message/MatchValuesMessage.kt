/*
 * List item with code 112 carrying a position, an optional Match and its entries.
 */
package app.feed.message

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match

class MatchValuesMessage (val position : Int, val match: Match?, val mvalues : List<ListEntry>)
    : ListItem(112)
