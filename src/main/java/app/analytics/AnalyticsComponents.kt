/*
 * Holds two ResultListener objects, built with 60000L and 15000L, and one AnalyticsReporter for
 * the given context.
 */
package app.analytics

import android.content.Context
import app.listeners.ResultListener

class AnalyticsComponents(context: Context) {
    val longCache = ResultListener(60000L)
    val shortCache = ResultListener(15000L)
    val analytics = AnalyticsReporter(context)
}
