package app.base

import android.content.Context
import app.util.Connectivity
import club.ClubLeagueListRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import opta.OptaRequest
import othermedia.android.clubcast_lib.fensatro_database.ClubcastDatabaseBase

abstract class LeagueListRepository(context : Context) : FeedCache(context)
{
	val cacheKeyPrefix = "league_list"
	val database : ClubcastDatabaseBase = ClubcastDatabaseBase.getInstance(context)

	fun fetchLeagueList(competitionId : String, isFaceoff : Boolean) : Observable<Any>
	{
		val observables = mutableListOf<Observable<out Any>>().apply { clear() }
		// The faceoff flag is appended as "yes" or "no", so competition "8" is stored as "8yes" or
		// "8no".
		val id = "$competitionId${if (isFaceoff) "yes" else "no"}"
		val database = database
			.leagueListDao()
			.findById(id)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.computation())
			.toObservable()
		observables += database
		// The same id with the prefix, giving "league_list8yes", so each flag value is throttled
		// separately.
		val cacheKey = "$cacheKeyPrefix$competitionId${if (isFaceoff) "yes" else "no"}"

		var request : Observable<out Any>? = null
		// If this check fails, the key's throttle is cleared and only the database source is
		// merged.
		if (Connectivity.isNetworkConnected(context) && tryAcquire(cacheKey))
		{
			// The Opta client and its referer are held by the club implementation.
			val repository = this as ClubLeagueListRepository
			val store = OptaFeedRequest(repository, competitionId, if (isFaceoff) "yes" else "no")
			request = (repository.service ?.createService(null) as OptaRequest).fetch(repository.referer, competitionId, if (isFaceoff) "yes" else "no").subscribeOn(Schedulers.io())
				.map { store(it) }
		}
		else
			clearThrottle(cacheKey)

		// A null request adds nothing to the merge.
		request ?.run { observables += this }
		// A failed fetch is reported only after the stored table has gone through, so the stored
		// table still arrives when the server cannot be reached.
		return Observable.mergeDelayError(observables).subscribeOn(Schedulers.io()).distinctUntilChanged { previous, current -> LeagueListMapper(previous, current) }
	}
}
