/*
 * List item with code 116 wrapping one NewsCategoryFeed, whose kind is always 0.
 */
package app.feed.message

import app.list.ListItem
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed

class NewsCategoryMessage(
    newsCategoryItem: NewsCategoryFeed
) : ListItem(116) {

    val kind : Int = 0

    val category : NewsCategoryFeed = newsCategoryItem
}
