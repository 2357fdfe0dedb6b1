package app.sorting

import app.feed.message.ListEntry

/**
 * Kind 9 orders match-list entries by their competition's display order; the sort is stable, so a
 * competition's header stays before its matches.
 */
class EntryComparator(@JvmField val kind: Int) : Comparator<ListEntry> {

    override fun compare(o1: ListEntry, o2: ListEntry): Int =
        (o1.count ?: 10000).compareTo(o2.count ?: 10000)
}
