package app.base

import android.content.Context
import club.ClubLeagueListRepository
import opta.OptaRequest
import othermedia.android.clubcast_lib.fensatro_database.ClubcastDatabaseBase

abstract class LeagueListRepository(context : Context) : FeedCache(context)
{
	val cacheKeyPrefix = "league_list"
	val database : ClubcastDatabaseBase = ClubcastDatabaseBase.getInstance(context)

	fun fetchLeagueList(competitionId : String, isFaceoff : Boolean) : k6.g_2<*>
	{
		val observables = mutableListOf<io.reactivex.l_2<*>>().apply { clear() }
		// The faceoff flag is appended as "yes" or "no", so competition "8" is stored as "8yes" or
		// "8no".
		val id = "$competitionId${if (isFaceoff) "yes" else "no"}"
		val database = database
			.leagueListDao()
			.findById(id)
			.f(n7.a_2.c)
			.d(n7.a_2.b)
			.g()
		observables += database
		// The same id with the prefix, giving "league_list8yes", so each flag value is throttled
		// separately.
		val cacheKey = "$cacheKeyPrefix$competitionId${if (isFaceoff) "yes" else "no"}"

		var request : k6.r_2<*, *>? = null
		// If this check fails, the key's throttle is cleared and only the database source is
		// merged.
		if (kotlin.jvm.internal.a0_2.h(context) && tryAcquire(cacheKey))
		{
			// The Opta client and its referer are held by the club implementation.
			val repository = this as ClubLeagueListRepository
			request = k6.r_2((repository.service ?.createRequest(null) as OptaRequest).fetch(repository.referer, competitionId, if (isFaceoff) "yes" else "no").m(n7.a_2.c),
				androidx.paging.a_2(4, OptaFeedRequest(repository, competitionId, if (isFaceoff) "yes" else "no")))
		}
		else
			clearThrottle(cacheKey)

		// A null request adds nothing to the merge.
		request ?.run { observables += this }
		return k6.g_2(io.reactivex.l_2.e(observables).m(n7.a_2.c), androidx.room.rxjava3.c_2(LeagueListMapper, 16))
	}
}
