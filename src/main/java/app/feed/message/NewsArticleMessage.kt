package app.feed.message

import app.list.ListItem
import app.listitems.ListItem2

/**
 * Passes 117 to ListItem: a news article card with image and text.
 */
class NewsArticleMessage(val news: ListItem2.NewsEntry) : ListItem(117)
