package items

import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PrimarySponsor
import othermedia.android.clubcast_lib.fensatro_database.entities.players.SecondarySponsor
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.ItemDatum
import content.LiveStreamSection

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

    /** A player card in the squad list; in a line-up prediction's outcome, status 1 marks a player who was predicted, 2 one who was not. */
    class Player(@JvmField val person: Person) : FeedItem(5) {
        @JvmField
        var status = 0
    }

    /** The team's secondary sponsors, below the squad. */
    class SecondarySponsors(@JvmField val sponsors: List<SecondarySponsor>) : FeedItem(6)

    /** The team's primary sponsor, above the squad. */
    class Sponsor(@JvmField val sponsor: PrimarySponsor) : FeedItem(7)

    /** A video card in a section's carousel. */
    class VideoHorizontalItem(@JvmField val data: ItemDatum) : FeedItem(1) {
        /** The video, under the name MainActivity reads. */
        val itemDatum: ItemDatum get() = data
    }

    /** A video section: its title, subtitle (the section id) and its video cards. */
    class VideoSectionItem(@JvmField val title: String?, @JvmField val items: ArrayList<FeedItem>?, @JvmField val subtitle: String?) : FeedItem(2)

    /** A video of a category list. */
    class VideoItem(@JvmField val data: ItemDatum) : FeedItem(3)

    /** A news section header in a video list. */
    class NewsSectionItem : FeedItem(4)

    /** The live-stream card of the club TV list. */
    class LiveStreamEntry(@JvmField val data: LiveStreamSection.LiveStreamsData?) : FeedItem(27)

    /** A timeline content row (the quiz list reads the quizzes related to it). */
    class ContentItem(@JvmField val content: Any?) : FeedItem(8)
}
