/*
 * List item with code 120 carrying one FieldCcContentReference for timeline content.
 */
package app.feed.message

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference

class TimelineContentMessage (
    val fieldCcContentReference: FieldCcContentReference
) : ListItem(120) {
}
