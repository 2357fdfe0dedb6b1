/*
 * Copies a metaconfiguration feed into the repository, setting the feed, its crest version and the
 * team codes.
 */
package app.base

import app.feed2.FensaTroDatabaseProvider
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed

class FeedApplyFunction(repository : FensaTroDatabaseProvider) : Function1<MetaconfigurationFeed, Unit>
{
	val repository : MetaconfigRepository = repository

	override fun invoke(feed : MetaconfigurationFeed)
	{
		repository.metaconfigFeed = feed
		repository.crestVersion = feed.crest_version
		// Null codes are dropped, and a feed with null ourTeams keeps the previous codes.
		repository.ourTeamCodes = feed.ourTeams ?.mapNotNull { it.code } ?.toTypedArray() ?: repository.ourTeamCodes
	}
}
