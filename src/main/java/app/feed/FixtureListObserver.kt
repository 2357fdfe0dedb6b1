/*
 * Turns each fixture feed into the list FixtureStore publishes. Matches are sorted, grouped under
 * month headers and wrapped as live or future items. The feed's current match is marked, selected
 * through selectMatch, and its position is stored in currentIndex. A new list is built for each
 * emission and pushed through itemsSubject, so subscribers get a whole snapshot rather than edits.
 */
package app.feed

import app.comparators.ComparatorByType
import app.list.ListItem
import datetime.DateTimeUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchStatusBase
import java.util.Collections

class FixtureListObserver(private val fixtureStore: FixtureStore): Observer<FixtureListFeed> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(feed: FixtureListFeed) {

        fixtureStore.apply{

            /* Build the list items that drive the feed */
            val copy = ArrayList<ListItem>(0)

            copy.clear()

            feed.matches.let { items ->

                var prevMonth = ""

                val currentId = feed.currentExternalId ?: ""

                if (items == null || items.isEmpty()) {
                    itemsSubject.onNext(copy)
                    // This return leaves onNext, since let is inline; on this path currentIndex is
                    // not reset and keeps its last value.
                    return
                }

                try {

                    // Sorts feed.matches in place; any exception from the comparator is swallowed,
                    // and the loop then walks the list in whatever order it has.
                    Collections.sort(items, ComparatorByType(6))

                } catch (ignored: Exception) {}

                // Reset before the loop so it stays -1 when no item matches the current id.
                fixtureStore.currentIndex = -1

                items.indices.forEach { index ->

                    val match = items[index]
                    val liveData = match?.liveData
                    val info = match?.matchInfo
                    // When matchInfo is null the left side is null, which never equals the
                    // non-null currentId.
                    val isCurrent = info?.externalId == currentId

                    info?.let { matchInfo ->
                        matchInfo.localDateTime_UTC?.let { dateTime ->

                            val currentMonth = DateTimeUtil.toZonedDateTime(dateTime).month.name

                            // Headers depend on the sorted order: matches in MARCH, MARCH, APRIL
                            // yield Header March, two items, Header April. A header is added even
                            // if its match is later skipped for lacking live data.
                            if (prevMonth != currentMonth) {
                                prevMonth = currentMonth
                                copy.add(ListItem.Header(prevMonth.lowercase().replaceFirstChar { it.uppercase() }))
                            }

                        }
                    }

                    /* Determine if this is a past or present match; matches without live data are skipped */
                    var state = MatchStatusBase.TimeState.FUTURE

                    liveData?.let { data ->
                        state = data.timeState

                        when (state) {

                            MatchStatusBase.TimeState.PAST,
                            MatchStatusBase.TimeState.PRESENT -> {

                                if (isCurrent) {

                                    // selectMatch must run first, because it replaces
                                    // selectedMatch, which the CurrentLive item then wraps.
                                    fixtureStore.selectMatch(match)

                                    copy.add(ListItem.CurrentLive(fixtureStore.selectedMatch))

                                    // The index counts headers too: Header, Live, Header,
                                    // CurrentLive gives 3.
                                    fixtureStore.currentIndex = copy.size - 1
                                }
                                else copy.add(ListItem.Live(match))

                            }

                            MatchStatusBase.TimeState.FUTURE -> {

                                if (isCurrent) {

                                    fixtureStore.selectMatch(match)

                                    copy.add(ListItem.CurrentFuture(fixtureStore.selectedMatch))

                                    fixtureStore.currentIndex = copy.size - 1
                                }
                                else copy.add(ListItem.Future(match))

                            }

                            else -> {
                            }
                        }
                    }
                }
                itemsSubject.onNext(copy)
            }
        }
    }

    override fun onComplete() {

    }

    override fun onError(error: Throwable) {

    }
}
