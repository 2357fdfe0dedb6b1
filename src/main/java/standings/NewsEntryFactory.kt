package standings

import com.google.gson.Gson
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed

/**
 * Makes a news entry (the feed an article card shows) from a news item: the same fields.
 */
object NewsEntryFactory {
    private val gson = Gson()

    @JvmStatic
    fun create(item: Item): NewsFeed = gson.fromJson(gson.toJson(item), NewsFeed::class.java)
}
