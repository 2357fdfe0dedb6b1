package items

/**
 * A row of the feed lists (video, squad, match lists); type is the row's view type and key the
 * value rows of one type sort by.
 */
open class FeedItem(@JvmField val type: Int) {

    val viewType: Int get() = type

    open val key: String? get() = null
}
