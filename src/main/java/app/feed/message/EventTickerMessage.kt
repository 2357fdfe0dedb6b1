/*
 * Wraps an EventTickerFeed as a list item with fixed code 121, plus a mutable FieldTicker that
 * starts as null.
 */
package app.feed.message

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.FieldTicker

class EventTickerMessage(
    val eventTickerFeed: EventTickerFeed
) : ListItem(121) {

    var ticker : FieldTicker? = null

}
