/*
 * Works out which push topics the user has switched on and sends them to the configuration
 * repository when signed in. loadPendingTags reads five boolean preferences and returns the
 * matching topic names. resetState calls it first and makes sure the shared configuration
 * repository exists. Only when the stored sign-in flag matches does it send the topics through an
 * emitter source on a background thread, discarding both the response and any error.
 */
package app.feed

import android.content.Context
import app.push.PushDecoder
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import prefs.Preferences
import rx.InvokeConsumer
import standings.NoOpErrorHandler
import standings.NoOpResultHandler
import standings.NotificationPresenter

object NotificationTopics : PushDecoder() {
    override fun loadPendingTags(context: Context): ArrayList<String> {
        // Topics are added in a fixed order: match, news, marketing, goals, tickets. For example,
        // with only news and goals on the result is [news, goals]; with all five off it is empty.
        val eventTopics = ArrayList<String>()
        val nots_match = Preferences.getBoolean(context, "nots_match")
        val nots_news = Preferences.getBoolean(context, "nots_news")
        val nots_marketing = Preferences.getBoolean(context, "nots_marketing")
        val nots_goals = Preferences.getBoolean(context, "nots_goals")
        val nots_tickets = Preferences.getBoolean(context, "nots_tickets")

        if (nots_match) {
            eventTopics.add("match")
        }

        if (nots_news) {
            eventTopics.add("news")
        }

        if (nots_marketing) {
            eventTopics.add("marketing")
        }

        if (nots_goals) {
            eventTopics.add("goals")
        }

        if (nots_tickets) {
            eventTopics.add("tickets")
        }

        return eventTopics
    }

    override fun resetState(context: Context) {
        val topics = loadPendingTags(context)
        if (ConfigRepository.instance == null) {
            synchronized(ConfigRepository::class.java) {
                if (ConfigRepository.instance == null) {
                    ConfigRepository.instance = ConfigRepository(context)
                }
            }
        }
        // Created under a class lock if missing, so the presenter is normally non-null here; a
        // null one skips the whole request.
        val presenter: NotificationPresenter? = ConfigRepository.instance
        presenter?.let {
            // Null when the user is not signed in, so the safe call below makes no request at all.
            val subscription: Observable<ResponseBody>? =
                if (Preferences.getString(it.context, "logged_in") == "ok") {
                    val source = Observable.create(EmitterSource(it, topics))
                    // The request runs on the io scheduler, off the caller's thread.
                    source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                } else {
                    null
                }
            subscription?.subscribe(
                InvokeConsumer(NoOpResultHandler),
                InvokeConsumer(NoOpErrorHandler),
                Functions.EMPTY_ACTION
            )
        }
    }
}
