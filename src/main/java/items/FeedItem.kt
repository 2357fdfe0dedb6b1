package items

import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PrimarySponsor
import othermedia.android.clubcast_lib.fensatro_database.entities.players.SecondarySponsor

/**
 * A row of the feed lists (video, squad, match lists); type is the row's view type and key the
 * value rows of one type sort by.
 */
open class FeedItem(@JvmField val type: Int) {

    val viewType: Int get() = type

    open val key: String? get() = null

    /** The team menu row of the squad list; view is the row's menu anchor once bound. */
    class MenuEntry : FeedItem(3) {
        @JvmField
        var view: android.view.View? = null
    }

    /** A position header in the squad list. */
    class Section(@JvmField val title: String?) : FeedItem(4)

    /** A player card in the squad list. */
    class Player(@JvmField val person: Person) : FeedItem(5)

    /** The team's secondary sponsors, below the squad. */
    class SecondarySponsors(@JvmField val sponsors: List<SecondarySponsor>) : FeedItem(6)

    /** The team's primary sponsor, above the squad. */
    class Sponsor(@JvmField val sponsor: PrimarySponsor) : FeedItem(7)

    /** A timeline content row (the quiz list reads the quizzes related to it). */
    class ContentItem(@JvmField val content: Any?) : FeedItem(8)
}
