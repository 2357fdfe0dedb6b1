package app.listitems

import othermedia.android.clubcast_lib.fensatro_database.entities.news.Clubcast_Item

/**
 * A row of the news lists (NewsAdapter2); viewType picks the row's layout.
 */
open class ListItem2(@JvmField val viewType: Int) {

    /** A news card: 1 a card, 3 image then text, 4 text then image. */
    class NewsEntry(viewType: Int, @JvmField val item: Clubcast_Item?) : ListItem2(viewType)

    /** A text-only news row. */
    class NewsListEntry(@JvmField val item: Clubcast_Item?) : ListItem2(5)

    /** Two news cards side by side. */
    class NewsPairEntry(@JvmField val left: Clubcast_Item?, @JvmField val right: Clubcast_Item?) : ListItem2(2)

    /** A section's action row, e.g. retry. */
    class ActionEntry(@JvmField val title: String?, @JvmField val action: String?) : ListItem2(8)

    /** A section header. */
    class SectionHeaderEntry(@JvmField val text: String?) : ListItem2(7)

    /** A horizontal carousel of a section's news. */
    class SectionEntry(
        @JvmField val title: String?,
        @JvmField val moreAction: String?,
        @JvmField val items: ArrayList<Clubcast_Item>?
    ) : ListItem2(6)
}
