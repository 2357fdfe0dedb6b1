/*
 * List item with code 119 carrying one FieldCcContentReference, the same payload type as code 120.
 */
package app.feed.message

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference

class TimelineReferenceMessage (
    val fieldCcContentReference: FieldCcContentReference
) : ListItem(119){
}
