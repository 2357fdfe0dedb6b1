/*
 * Loads the metaconfiguration feed from the local database and, when online and not throttled,
 * from the server, then merges the two sources. Each feed that arrives adds its tournament
 * calendars to a calendar cache shared by all repositories. It also saves its app configuration as
 * JSON in preferences. It is then passed to the ReplaySubject that observeFeed returns. Remote
 * feeds are also written to the database through FeedSaveFunction before they are merged.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import app.session.ServiceClientBase
import app.util.Connectivity
import endpoints.ApiCall
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import othermedia.android.clubcast_lib.fensatro_database.ClubCastDatabase
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import prefs.Preferences
import types.AppConfigurationTypeToken

open class MetaconfigRepository(context : Context) : FeedCache(context)
{
	/**
	 * The base getters throw, so a subclass has to override request and database before
	 * fetchRemoteFeed or observeFeed is called.
	 */
	open val request : ServiceClientBase<*>?
		get() = throw NullPointerException()
	open val database : ClubCastDatabase?
		get() = throw NullPointerException()

	var metaconfigFeed : MetaconfigurationFeed? = null
	var crestVersion : String? = null
	var ourTeamCodes : kotlin.Array<String> = arrayOf()

	/**
	 * Throttle key given to tryAcquire and clearThrottle for the remote fetch.
	 */
	val cacheKey = "metaconfigurationFeed"
	val cache : TournamentCalendarCache?

	init
	{
		// One calendar cache is shared by all repositories.
		if (TournamentCalendarCache.instance == null)
		{
			synchronized(TournamentCalendarCache::class.java) {
				// Checked again inside the lock so that two threads cannot both create the cache.
				if (TournamentCalendarCache.instance == null)
					TournamentCalendarCache.instance = TournamentCalendarCache(context)
			}
		}
		cache = TournamentCalendarCache.instance
	}

	/**
	 * Returns null when offline or when tryAcquire refuses the key, and clears the throttle in
	 * that case. Otherwise it returns the server call, which saves each feed as it passes.
	 */
	fun fetchRemoteFeed() : Observable<MetaconfigurationFeed>? =
		if (Connectivity.isNetworkConnected(context) && tryAcquire(cacheKey))
			(request ?.createService(null) as ApiCall).fetchFeed().subscribeOn(Schedulers.io()).map(FeedSaveFunction(this)::invoke)
		else
		{
			clearThrottle(cacheKey)
			null
		}

	@SuppressLint("CheckResult")
	@Synchronized
	fun observeFeed() : ReplaySubject<MetaconfigurationFeed>
	{
		val results = mutableListOf<Observable<out Any>>().apply { clear() }
		// A new subject is made on each call. Results reach it after this method has returned, and it
		// replays them to a subscriber that comes later.
		val subject = ReplaySubject.create<MetaconfigurationFeed>()

		// With no database or feed DAO, only the remote source is merged.
		database ?.getFeedDao() ?.findAll() ?.subscribeOn(Schedulers.io()) ?.observeOn(Schedulers.computation()) ?.toObservable() ?.let {
			results += it
		}
		// When offline or throttled, only the stored feed is merged, and with neither source the
		// subject completes empty.
		fetchRemoteFeed() ?.run {
			results += this
		}

		// A failed fetch is reported only after the stored feed has gone through, so the stored
		// copy is still applied when the server cannot be reached.
		Observable.mergeDelayError(results)
			.subscribeOn(Schedulers.io())
			.unsubscribeOn(Schedulers.computation())
			.subscribe(object : Observer<Any>
			{
				override fun onSubscribe(d : Disposable) {}

				override fun onNext(result : Any) : Unit = (result as MetaconfigurationFeed).run {
					tournamentCalendars ?.forEach { calendar ->
						calendar.fieldCcExternalId ?.let { externalId ->
							this@MetaconfigRepository.cache ?.let { cache ->
								synchronized(cache.calendarLock) {
									// A calendar that converts to null is skipped. A later feed
									// overwrites the entry for the same external id, so a remote
									// calendar replaces a stored one.
									TournamentCalendarCache.toTournamentCalendar(calendar) ?.let {
										cache.calendars[externalId] = it
									}
								}
							}
						}
					}
					appConfiguration ?.let { appConfiguration ->
						var json = "{}"
						try
						{
							json = Gson().toJson(appConfiguration, AppConfigurationTypeToken().type)
						}
						catch (e : Exception) {}
						Preferences.save(this@MetaconfigRepository.context, "AppConfigurationKey", json)
					}
					// Pushed only after the cache and preferences are updated, so subscribers find
					// both already filled.
					subject.onNext(this)
				}

				// An error ends the subject, and it replays that error to any later subscriber.
				override fun onError(e : Throwable) = subject.onError(e)
				override fun onComplete() = subject.onComplete()
			})

		return subject
	}
}
