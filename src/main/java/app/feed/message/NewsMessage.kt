/*
 * List item with code 118 that carries only a NewsFeed.
 */
package app.feed.message

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed

class NewsMessage (val newsFeed: NewsFeed) : ListItem(118){

}
