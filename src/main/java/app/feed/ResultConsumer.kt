package app.feed

import app.base.PersonDisplayOrderComparator
import app.base.PersonLastNameComparator
import app.base.PersonNumberComparator
import app.feed.message.MatchMessage
import app.feed.message.NewsMessage
import app.feed.message.TimelineContentMessage
import app.feed.message.TimelineReferenceMessage
import app.feed2.EventCommentaryRepository
import app.feed2.EventCommentaryStoreTask
import app.feed2.MatchRepository
import app.feed2.MatchStoreTask
import app.feed2.PlayersFeedStoreTask
import app.feed2.PlayersRepository
import app.list.ListItem
import app.listitems.ListItem2
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import java.io.Serializable
import java.util.Collections
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed
import positions.PositionOrderHolder
import standings.NewsEntryFactory

/**
 * Mode picks the branch: 0 match availability, 1 timeline, 2 commentary, 3 players, anything else
 * a single match. owner and argument are cast per mode, so they must match the constructor used.
 */
class ResultConsumer : Consumer<Any?> {
    val mode: Int
    val owner: Any?
    val emitter: ObservableEmitter<Any?>
    val argument: Any?

    constructor(
        subject_: PlayersRepository,
        subject: ObservableEmitter<Any?>,
        str: String
    ) {
        // Mode 3 always pairs a players repository with a string key.
        this.mode = 3
        this.owner = subject_
        this.emitter = subject
        this.argument = str
    }

    constructor(
        owner: Any?,
        argument: Serializable?,
        emitter: ObservableEmitter<Any?>,
        mode: Int
    ) {
        this.mode = mode
        this.owner = owner
        this.argument = argument
        this.emitter = emitter
    }

    constructor(
        list: ArrayList<ListItem>,
        repository: FeedCache,
        subject: ObservableEmitter<Any?>
    ) {
        this.mode = 1
        this.argument = list
        this.owner = repository
        this.emitter = subject
    }

    override fun accept(obj: Any?) {
        var str : String
        when (mode) {
            0 -> {
                val match = owner as Match?
                val list = argument as MutableList<ListItem>
                val available = obj as Boolean
                // A match is added and emitted only when it is present and available; completion
                // is signalled in every case.
                if (match != null && available) {
                    list.add(MatchMessage(match))
                    (emitter as ObservableEmitter<Any?>).onNext(list)
                }
                (emitter as ObservableEmitter<Any?>).onComplete()
            }
            1 -> {
                val list = argument as ArrayList<ListItem>
                val feedCache = owner as FeedCache
                val timelineList = obj as List<EventTimelineFeed>?
                list.clear()
                // An empty timeline leaves the list cleared and emits nothing; this branch never
                // signals completion.
                if (timelineList!!.isNotEmpty()) {
                    val mappedItems = ArrayList<ListItem>(0)
                    var index = 0
                    val size = timelineList.size
                    while (index < size) {
                        val feed = timelineList[index]
                        val contentReference = feed.fieldCcContentReference
                        val type = contentReference?.type
                        val message: ListItem

                        // Entries with no content reference type are skipped, as are unknown
                        // types; quizzes and polls map straight from the reference.
                        if (type != null) {
                            when (type) {
                                "cc_quiz" -> {
                                    val reference = feed.fieldCcContentReference
                                    message = TimelineReferenceMessage(reference)
                                }
                                "cc_polls" -> {
                                    val reference = feed.fieldCcContentReference
                                    message = TimelineContentMessage(reference)
                                }
                                "article" -> {
                                    val reference1 = feed.fieldCcContentReference
                                    // An article needs a non-null promote flag; without one the
                                    // entry is skipped.
                                    if (reference1 == null || reference1.fieldPromoteOnApp == null) {
                                        index++
                                        continue
                                    }
                                    val promoted = reference1.fieldPromoteOnApp
                                    val reference = feed.fieldCcContentReference
                                    // The reference is copied field by field into a news Item, the
                                    // type the news entries are built from.
                                    val item = Item()
                                    item.changed = reference.changed
                                    item.created = reference.created
                                    item.fieldCategory = reference.fieldCategory
                                    item.fieldDisplayTitle = reference.fieldDisplayTitle
                                    item.fieldHero = reference.fieldHero
                                    item.fieldImage = reference.fieldImage
                                    item.fieldNewsDate = reference.fieldNewsDate
                                    item.field_promote_on_app = reference.fieldPromoteOnApp
                                    item.fieldShowRelatedNews = reference.fieldShowRelatedNews
                                    item.fieldSummary = reference.fieldSummary
                                    item.path = reference.path
                                    item.promote = reference.promote
                                    item.title = reference.title
                                    // Promoted articles become promoted news entries; the rest go
                                    // through the regular news factory.
                                    message = if (promoted) {
                                        ListItem.PromotedNews(ListItem2.NewsEntry(1, item))
                                    } else {
                                        NewsMessage(NewsEntryFactory.create(item))
                                    }
                                }
                                else -> {
                                    index++
                                    continue
                                }
                            }
                            mappedItems.add(message)
                        }
                        index++
                    }

                    list.addAll(mappedItems)
                    (emitter as ObservableEmitter<Any?>).onNext(list)
                }
            }
            2 -> {
                val repository = owner as EventCommentaryRepository
                str = argument as String
                val commentary = obj as EventCommentaryFeed

                repository.mergeEvents(str, commentary)
                // The commentary is emitted only when its hashCode differs from the version stored
                // for this key, so an unchanged feed is not pushed again.
                if (commentary.hashCode() != repository.getEventVersion(str)) {
                    (emitter as ObservableEmitter<Any?>).onNext(commentary)
                }

                repository.markUpdated(str)

                // Thread.run() runs the store task on the current thread, so storing finishes
                // before completion is signalled.
                Thread(EventCommentaryStoreTask(repository, str, commentary)).run()
                (emitter as ObservableEmitter<Any?>).onComplete()
            }
            3 -> {
                val repository = owner as PlayersRepository
                str = argument as String
                val feed = obj as PlayersFeed?

                if (feed != null && feed.person != null && feed.person.size > 0) {
                    val people = feed.person
                    var index = 0
                    while (index < people.size) {
                        val position = if (people[index]
                                .fieldCcPlayerPosition != null &&
                            people[index].fieldCcPlayerPosition.name != null &&
                            (people[index]
                                .fieldCcPlayerPosition.name != null &&
                                people[index].fieldCcPlayerPosition.name.length > 0)
                        ) {
                            people[index].fieldCcPlayerPosition.name
                        } else {
                            "other"
                        }

                        val orderMap = PositionOrderHolder.Defaults.displayOrder

                        // Positions absent from the order map get 1000, which sorts them after any
                        // position mapped to a smaller value.
                        people[index].position_display_order =
                            if (orderMap != null && position != null && orderMap.containsKey(
                                    position
                                )
                            ) {
                                orderMap[position]!!
                            } else {
                                1000
                            }
                        index++
                    }

                    try {
                        // Sorted by display order, then number, then last name; if the sort
                        // throws, the trace is printed and the feed is still emitted.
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

                // The feed is emitted before it is stored; a null feed is passed on but never
                // stored.
                val contentEmitter = emitter as ObservableEmitter<Any?>
                contentEmitter.onNext(feed)

                if (feed != null) {
                    Thread(PlayersFeedStoreTask(repository, feed, str)).run()
                }
                contentEmitter.onComplete()
            }
            else -> {
                val repository = owner as MatchRepository
                str = argument as String
                val match = obj as Match

                // The key becomes the match id before the match is stored and emitted.
                match.setId(str)
                Thread(MatchStoreTask(repository, match, str)).run()

                val contentEmitter = emitter as ObservableEmitter<Any?>
                contentEmitter.onNext(match)
                contentEmitter.onComplete()
            }
        }

    }
}
