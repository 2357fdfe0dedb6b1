/*
 * Sorts a mutable list of event timeline feeds in place with PublishDateComparator2 and returns
 * that same list; any other input makes the cast throw.
 */
package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed
import java.util.Collections

internal object ListSorter : (Any?) -> Any? {
    override fun invoke(input: Any?): Any {
        val list = input as MutableList<EventTimelineFeed?>
        val comparator = PublishDateComparator2<EventTimelineFeed>()
        Collections.sort(list, comparator)
        return list
    }
}
