package app.base

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import endpoints.ApiCall
import network.ApiCallClient
import othermedia.android.clubcast_lib.fensatro_database.ClubCastDatabase
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import prefs.Preferences
import types.AppConfigurationTypeToken

open class MetaconfigRepository(context : Context) : FeedCache(context)
{
	/**
	 * Both getters throw until a subclass overrides them.
	 */
	open val request : ApiCallClient?
		get() = throw NullPointerException()
	open val database : ClubCastDatabase?
		get() = throw NullPointerException()

	var metaconfigFeed : MetaconfigurationFeed? = null
	var crestVersion : String? = null
	var ourTeamCodes : kotlin.Array<String> = arrayOf()

	val cacheKey = "metaconfigurationFeed"
	val cache : TournamentCalendarCache?

	init
	{
		// One calendar cache is shared by all repositories.
		if (TournamentCalendarCache.instance == null)
		{
			synchronized(TournamentCalendarCache::class.java) {
				// Checked again inside the lock, so repositories built at the same time create
				// only one cache.
				if (TournamentCalendarCache.instance == null)
					TournamentCalendarCache.instance = TournamentCalendarCache(context)
			}
		}
		cache = TournamentCalendarCache.instance
	}

	/**
	 * Returns null when the first check fails or the key is throttled. The throttle is cleared in
	 * that case.
	 */
	fun fetchRemoteFeed() : k6.r_2<*, *>? =
		if (kotlin.jvm.internal.a0_2.h(context) && tryAcquire(cacheKey))
			k6.r_2((request ?.createService(null) as ApiCall).fetchFeed().m(n7.a_2.c), androidx.paging.b(5, FeedSaveFunction(this)))
		else
		{
			clearThrottle(cacheKey)
			null
		}

	@SuppressLint("CheckResult")
	@Synchronized
	fun observeFeed() : o7.b<MetaconfigurationFeed>
	{
		val results = mutableListOf<io.reactivex.l_2<*>?>().apply { clear() }
		// A new subject is made on each call. Results reach it after this method has returned.
		val subject = o7.b<MetaconfigurationFeed>()

		results += database ?.metaconfigurationDao() ?.findAll() ?.f(n7.a_2.c) ?.d(n7.a_2.b) ?.g()
		fetchRemoteFeed() ?.run {
			results += this
		}

		io.reactivex.l_2.e(results)
			.m(n7.a_2.c)
			.i(n7.a_2.b)
			.c(object : io.reactivex.p_2<Any>
			{
				override fun a(d : b6.c_2) {}

				// Each merged source, both the stored feed and the remote one, runs this, so
				// subscribers may get two feeds.
				override fun b(result : Any) : Unit = (result as MetaconfigurationFeed).run {
					// Calendars without an external id are skipped. A later feed replaces the
					// entry for the same id.
					tournamentCalendars ?.forEach { calendar ->
						calendar.fieldCcExternalId ?.let { externalId ->
							this@MetaconfigRepository.cache ?.let { cache ->
								synchronized(cache.calendarLock) {
									TournamentCalendarCache.toTournamentCalendar(calendar) ?.let {
										cache.calendars[externalId] = it
									}
								}
							}
						}
					}
					appConfiguration ?.let { appConfiguration ->
						var json = "{}"
						// If Gson throws, "{}" is saved in place of the configuration.
						try
						{
							json = Gson().toJson(appConfiguration, AppConfigurationTypeToken().type)
						}
						catch (e : Exception) {}
						Preferences.save(this@MetaconfigRepository.context, "AppConfigurationKey", json)
					}
					subject.b(this)
				}

				override fun onError(e : Throwable) = subject.onError(e)
				override fun onComplete() = subject.onComplete()
			})

		return subject
	}
}
