package app.feed

import android.content.Context
import app.feed2.ContentFeedRepository
import app.list.ListItem
import io.reactivex.subjects.BehaviorSubject

/**
 * The club-info screen's loader: its content feed store and the subjects of its pending list
 * requests by name ("club_info_content"); ContentFeedMapper turns the feed into the list.
 */
class MatchListLoader(context: Context) {

    val store = ContentFeedRepository(context)

    val pendingRequests = HashMap<String, BehaviorSubject<List<ListItem>>>()

    companion object {
        @JvmField
        var instance: MatchListLoader? = null
    }
}
