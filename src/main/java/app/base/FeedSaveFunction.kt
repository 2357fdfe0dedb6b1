/*
 * Starts writing each feed to the database on a new thread and returns it at once, so the stream
 * goes on without waiting.
 */
package app.base

import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed

class FeedSaveFunction(val repository : MetaconfigRepository) : Function1<MetaconfigurationFeed, MetaconfigurationFeed>
{
	override fun invoke(feed : MetaconfigurationFeed) : MetaconfigurationFeed
	{
		Thread {
			repository.database ?.getFeedDao() ?.insert(feed)
		}.start()
		return feed
	}
}
