package common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells its listener when the app comes to the foreground (the first activity starts) and when it
 * goes to the background (the last started activity stops).
 */
class ForegroundObserver(private val listener: Listener) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onCreated()
        fun onForeground()
        fun onBackground()
    }

    private var started = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        listener.onCreated()
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) listener.onForeground()
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) listener.onBackground()
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
