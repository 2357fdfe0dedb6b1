/*
 * Orders a fetched squad for display, emits it and then stores it. Each person gets a position
 * display order from the PositionOrderHolder defaults, and the list is sorted by that order, then
 * number, then last name. The feed reaches the emitter before PlayersFeedStoreTask stores it under
 * the alias.
 */
package app.feed2

import app.base.PersonDisplayOrderComparator
import app.base.PersonLastNameComparator
import app.base.PersonNumberComparator
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed
import positions.PositionOrderHolder
import java.util.Collections

/**
 * app.feed.ResultConsumer's mode 3: orders a fetched squad by position, number and last name,
 * emits it and stores it under the alias.
 */
class PlayersFeedConsumer(
    private val repository: PlayersRepository,
    private val emitter: ObservableEmitter<Any>,
    private val alias: String
) : Consumer<PlayersFeed?> {

    override fun accept(feed: PlayersFeed?) {
        if (feed != null && feed.person != null && feed.person.size > 0) {
            val people = feed.person
            for (person in people) {
                val name = person.fieldCcPlayerPosition?.name
                // A null or empty position name is looked up as "other".
                val position = if (name != null && name.length > 0) name else "other"
                val orderMap = PositionOrderHolder.Defaults.displayOrder
                // A position missing from the map, or a null map, gets 1000, so it sorts after
                // every position with a lower order.
                person.position_display_order =
                    if (orderMap != null && orderMap.containsKey(position)) orderMap[position]!! else 1000
            }
            // A failed comparison is only logged, and the feed is still emitted and stored.
            try {
                Collections.sort(
                    people,
                    PersonDisplayOrderComparator()
                        .thenComparing(PersonNumberComparator())
                        .thenComparing(PersonLastNameComparator())
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            feed.person = people
        }
        if (feed != null) emitter.onNext(feed)
        if (feed != null) {
            // run() executes the store on the calling thread, so it ends before onComplete.
            Thread(PlayersFeedStoreTask(repository, feed, alias)).run()
        }
        // A null feed emits nothing but still completes the stream.
        emitter.onComplete()
    }
}
