package app.feed

import android.content.Context
import app.push.PushDecoder
import prefs.Preferences
import standings.NoOpErrorHandler
import standings.NoOpResultHandler
import standings.NotificationPresenter

object NotificationTopics : PushDecoder() {
    /**
     * Topics are added in the fixed order match, news, marketing, goals, tickets; with every
     * preference off the list is empty.
     */
    override fun getTopics(context: Context): ArrayList<String> {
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
        // Topics are read once here and handed to the emitter source, so a preference change after
        // this point does not affect this call.
        val topics = getTopics(context)
        if (ConfigRepository.instance == null) {
            synchronized(ConfigRepository::class.java) {
                if (ConfigRepository.instance == null) {
                    ConfigRepository.instance = ConfigRepository(context)
                }
            }
        }
        val presenter: NotificationPresenter? = ConfigRepository.instance
        presenter?.let {
            // Subscribes only when the stored "logged_in" value equals "ok"; otherwise the
            // subscription is null and nothing runs.
            val subscription: io.reactivex.l_2<Any>? =
                if (Preferences.getString(it.settings.context, "logged_in") == "ok") {
                    val source = k6.c_2<Any>(EmitterSource(4, it, topics))
                    // The scheduled copy is not kept; the plain source is subscribed below.
                    source.m(n7.a_2.c).h(n7.a_2.b)
                    source
                } else {
                    null
                }
            subscription?.c(
                h6.g_2<Any>(
                    androidx.paging.a_2(23, NoOpResultHandler),
                    q4.l_2(6, NoOpErrorHandler),
                    f6.a_2.c
                )
            )
        }
    }
}
