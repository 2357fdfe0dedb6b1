/*
 * Sets up the app process once at start. It loads stored environment and URL settings into the
 * shared config and enables Fensatro and Firebase analytics. It records install and update events
 * by comparing stored build versions, and creates the database, settings, push storage and device
 * registration singletons. It then gives Picasso an OkHttp client with a disk cache and creates
 * the default notification channel. On first launch it turns on every topic preference, then
 * starts the analytics upload timers and registers a ForegroundObserver that pauses and resumes
 * background work. Order matters: the tracker flags set early gate the install and update events
 * later.
 */
package com.garlavo.efl0035

import analytics.AnalyticsBase
import analytics.FensatroAnalytics
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.analytics.AnalyticsComponents
import app.analytics.AnalyticsReporter
import app.config.AppConfig
import app.config.BuildConfig
import appinfo.VersionUtils
import fensatro.FensatroSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import common.ForegroundObserver
import prefs.Preferences
import app.session.AuthInterceptor
import app.network.NetworkRequest
import core.BaseApplication
import useragent.UserAgentInterceptor
import okhttp3.Credentials
import events.EventSink
import app.base.ErrorIgnoringFunction
import app.base.FeedApplyFunction
import firebase.FirebaseHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.OkHttpClient
import managers.DatabaseManager
import app.scores.LiveScoreManager
import app.scores.SettingsManager
import app.feed.NotificationTopics
import org.threeten.bp.zone.ZoneRulesInitializer
import pushhandling.NotificationHandler
import pushsetup.PushInitializer
import pushstorage.PushStorage
import registration.DeviceRegistration
import session.ClubcastSession
import settings.CacheManager
import time.TimeZoneData
import sc.ServerConfig.BuildType
import time.ZoneRulesLoader
import java.io.File
import java.util.UUID

open class WbaApplication : BaseApplication() {

    /** The analytics scheduler this start created, whose timers upload the stored events. */
    var analytics: AnalyticsComponents? = null

    /**
     * Re-sends the notification topic tags only when the stored flag reads exactly "ok"; any other
     * value, including the unset default, sends nothing.
     */
    override fun syncNotificationPreferences() {
        val ok = Preferences.getString(this, "is_notification_preferences_post_enabled")
        if (ok == "ok") NotificationTopics.sendNotificationTags(this)
    }

    override fun onCreate() {
        super.onCreate()

        databaseName = "wba-db"

        // load the stored environments and urls into the shared config
        val appConfig = CacheManager.appConfig
        // All reads share one try block. If one throws, the rest are skipped and fields already
        // assigned keep their new values, so startup continues with a partly loaded config. A
        // missing URL comes back as an empty string.
        try {
            appConfig.apiEnvironment = AppConfig.readEnvironment(this, appConfig.apiEnvironmentKey)
            appConfig.feedEnvironment = AppConfig.readEnvironment(this, appConfig.feedEnvironmentKey)
            appConfig.pushEnvironment = AppConfig.readEnvironment(this, appConfig.pushEnvironmentKey)
            appConfig.statsEnvironment = AppConfig.readEnvironment(this, appConfig.statsEnvironmentKey)
            appConfig.apiUrl = Preferences.getStringOrDefault(this, appConfig.apiUrlKey, "")
            appConfig.feedUrl = Preferences.getStringOrDefault(this, appConfig.feedUrlKey, "")
            appConfig.pushUrl = Preferences.getStringOrDefault(this, appConfig.pushUrlKey, "")
            appConfig.statsUrl = Preferences.getStringOrDefault(this, appConfig.statsUrlKey, "")
            appConfig.analyticsUrl = Preferences.getStringOrDefault(this, appConfig.analyticsUrlKey, "")
        } catch (e: Exception) {
        }
        config = CacheManager.appConfig

        // setup analytics providers (Fensatro, Firebase)
        val providers = listOf(AnalyticsBase.Tracker.Fensatro, AnalyticsBase.Tracker.Firebase)
        val tracker = FensatroAnalytics.instance
        tracker.enabledTrackers = providers
        val size = providers.size
        // Turns the enabled list into the two boolean flags that gate every later analytics step;
        // with both providers listed, both flags end true, and other tracker kinds are ignored.
        for (i in 0 until size) {
            when (tracker.enabledTrackers[i]) {
                AnalyticsBase.Tracker.Fensatro -> tracker.fensatroEnabled = true
                AnalyticsBase.Tracker.Firebase -> tracker.firebaseEnabled = true
                else -> {}
            }
        }

        if (tracker.fensatroEnabled) {
            BuildConfig.clientName = "wba"
            // getAndSet(true) returns the previous value, so only the first caller in the process
            // installs the zone rules loader.
            if (!TimeZoneData.initialized.getAndSet(true)) {
                ZoneRulesInitializer.setInitializer(ZoneRulesLoader(this))
            }
            // create a device id if none was stored yet
            val storedId = getSharedPreferences("app_shared", Context.MODE_PRIVATE).getString("dv", "none_1@")
            FensatroSdk.deviceId = storedId
            if (storedId!!.startsWith("none", false)) {
                val newId = UUID.randomUUID().toString()
                FensatroSdk.deviceId = newId
                getSharedPreferences("app_shared", Context.MODE_PRIVATE).edit().putString("dv", newId).apply()
            }
            FensatroSdk.context = this
            EventSink(this)
            // Double-checked locking: the unlocked check skips the monitor once the instance
            // exists, and the recheck inside it stops two threads from both creating one. The same
            // pattern guards the later singletons.
            if (ClubcastSession.instance == null) {
                synchronized(ClubcastSession::class.java) {
                    if (ClubcastSession.instance == null) {
                        ClubcastSession.instance = ClubcastSession(this)
                    }
                }
            }
            if (EventSink.instance == null) {
                synchronized(EventSink::class.java) {
                    if (EventSink.instance == null) {
                        EventSink.instance = EventSink(this)
                    }
                }
            }
        }

        // init analytic modules
        if (tracker.firebaseEnabled) {
            // Set only when Firebase is enabled; the event calls below use ?. and so do nothing
            // while it stays null.
            FirebaseHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }

        // detect install and track
        val bvInst = Preferences.getString(this, "bvInst")
        Preferences.putString(this, "bvInst", VersionUtils.getBuildVersion(this))

        // Install is tracked only when nothing was stored yet (Preferences reads that as "none_1@").
        if (bvInst == "none_1@") {
            val installTracker = FensatroAnalytics.instance
            val currVer = VersionUtils.getAppVersion(this)
            val buildNo = VersionUtils.getBuildVersion(this)
            if (installTracker.fensatroEnabled) {
                val data = CcaEventData()
                data.category = "events"
                data.label = "app"
                data.action = "install"
                data.identifier1 = currVer
                data.identifier2 = buildNo
                EventSink.instance?.send(data)
            }
            if (installTracker.firebaseEnabled) {
                val bundle = Bundle()
                bundle.putString("Version", currVer)
                bundle.putString("Build", buildNo)
                FirebaseHolder.firebaseAnalytics?.logEvent("events_install_app", bundle)
            }
        }

        // detect update scenario
        val bvUp = Preferences.getString(this, "bvUp")
        val newBuild = VersionUtils.getBuildVersion(this)
        Preferences.putString(this, "bvUp", newBuild)
        // An update is a stored build that differs from the current one. For example, stored "41"
        // with current "42" sends an update event, while a first run, still at the default, is
        // left to the install branch.
        if (bvUp != "none_1@" && bvUp != newBuild) {
            val updateTracker = FensatroAnalytics.instance
            val currVer = VersionUtils.getAppVersion(this)
            val buildNo = VersionUtils.getBuildVersion(this)
            if (updateTracker.fensatroEnabled) {
                val data = CcaEventData()
                data.category = "events"
                data.label = "app"
                data.action = "update"
                data.identifier1 = currVer
                data.identifier2 = buildNo
                EventSink.instance?.send(data)
            }
            if (updateTracker.firebaseEnabled) {
                val bundle = Bundle()
                bundle.putString("Version", currVer)
                bundle.putString("Build", buildNo)
                FirebaseHolder.firebaseAnalytics?.logEvent("events_update_app", bundle)
            }
        }

        if (DatabaseManager.instance == null) {
            synchronized(DatabaseManager::class.java) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = DatabaseManager(this)
                }
            }
        }
        // Non-null here because the block above creates the instance when it is absent.
        val databaseManager = DatabaseManager.instance!!
        val provider = databaseManager.provider
        if (provider != null) {
            // Loading runs while holding the provider's lock: the stored metaconfiguration and the
            // server's both arrive, and each is applied to the provider (observeOn delays a failed
            // fetch's error too: else it could overtake the stored copy and drop it).
            val source = synchronized(provider) { provider.observeFeed() }
            // Fetching runs on the io scheduler and each result is applied on the main thread.
            // Errors go to ErrorIgnoringFunction and completion does nothing.
            source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(Consumer(FeedApplyFunction(provider)), Consumer(ErrorIgnoringFunction), Functions.EMPTY_ACTION)
        }

        // Both managers are obtained here so the foreground listener registered at the end can
        // pause and resume them.
        val pushEvents = LiveScoreManager.getInstance(this)
        if (SettingsManager.instance == null) {
            synchronized(SettingsManager::class.java) {
                if (SettingsManager.instance == null) {
                    SettingsManager.instance = SettingsManager(this)
                }
            }
        }
        val pushSurveys = SettingsManager.instance!!

        // image loading with an authenticating interceptor when credentials are configured
        authUser = appConfig.getAuthUser()
        authPassword = appConfig.getAuthPassword()
        val currentUser = authUser
        val currentPassword = authPassword
        val builder: Picasso.Builder
        val downloader: OkHttp3Downloader
        // Both a user and a password must be non-empty to add the basic-auth interceptor;
        // otherwise the client adds only the user agent interceptor. Either way the images share
        // the picasso-cache directory.
        if (!currentUser.isNullOrEmpty() && !currentPassword.isNullOrEmpty()) {
            val file = File(cacheDir, "picasso-cache")
            val info = ActivityManager.MemoryInfo()
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
            // The disk cache limit is 12% of currently available memory in bytes: 2,000,000,000
            // available gives 240,000,000. Double.toInt clamps at Int.MAX_VALUE, so the limit
            // never exceeds about 2.1 GB.
            val cacheSize = (12.0 * info.availMem / 100.0).toInt().toLong()
            val cache = Cache(file, cacheSize)
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.cache(cache)
            clientBuilder.interceptors().add(
                AuthInterceptor(
                    NetworkRequest(this).apply { username = currentUser; password = currentPassword },
                    Credentials.basic(currentUser, currentPassword),
                    null
                )
            )
            builder = Picasso.Builder(this)
            downloader = OkHttp3Downloader(clientBuilder.build())
        } else {
            val file = File(cacheDir, "picasso-cache")
            val info = ActivityManager.MemoryInfo()
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
            val cacheSize = (12.0 * info.availMem / 100.0).toInt().toLong()
            val cache = Cache(file, cacheSize)
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.cache(cache)
            clientBuilder.interceptors().add(UserAgentInterceptor(this))
            clientBuilder.build()
            builder = Picasso.Builder(this)
            downloader = OkHttp3Downloader(clientBuilder.build())
        }
        builder.downloader(downloader)
        // Every later Picasso call uses this client; Picasso accepts a singleton instance only
        // once per process.
        Picasso.setSingletonInstance(builder.build())

        val pushEnvironment = appConfig.pushEnvironment
        // Any environment other than Development, including an unread one, maps to Production.
        // That choice then picks the push BuildType: Development gives Debug, and everything else
        // gives Production.
        val environment = when (pushEnvironment) {
            AppConfig.Environment.Development -> AppConfig.Environment.Development
            else -> AppConfig.Environment.Production
        }
        val env = if (environment.name == AppConfig.Environment.Development.name) {
            BuildType.Debug
        } else {
            BuildType.Production
        }
        // clientName is set again because the earlier assignment runs only when Fensatro is
        // enabled.
        BuildConfig.clientName = "wba"
        BuildConfig.buildType = env

        if (PushStorage.instance == null) {
            synchronized(PushStorage::class.java) {
                if (PushStorage.instance == null) {
                    PushStorage.instance = PushStorage(this)
                }
            }
        }
        BuildConfig.storage = PushStorage.instance

        val name = getString(R.string.default_notification_channel_id)
        val description = getString(R.string.default_notification_channel_name)
        val descriptionText = getString(R.string.channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(name, description, importance)
        mChannel.description = descriptionText
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)

        if (DeviceRegistration.instance == null) {
            synchronized(DeviceRegistration::class.java) {
                if (DeviceRegistration.instance == null) {
                    DeviceRegistration.instance = DeviceRegistration(this)
                }
            }
        }
        PushInitializer(this)
        Log.i("Push Notification", "EnvironmentMode ${env.name}")

        BuildConfig.notificationHandler = NotificationHandler(this)

        // enable all notification topics if this is the first launch
        var isFirstLaunch = false
        // The key is unset only on the very first start. Writing "ok" at once means later starts
        // read it as set and leave the user's topic choices alone.
        if (Preferences.getString(this, "isFirstLaunch") == "none_1@") {
            Preferences.putString(this, "isFirstLaunch", "ok")
            isFirstLaunch = true
        }
        if (isFirstLaunch) {
            // All five topic preferences start on, and the tags are then sent from these values.
            Preferences.putBoolean(this, "nots_match", true)
            Preferences.putBoolean(this, "nots_news", true)
            Preferences.putBoolean(this, "nots_marketing", true)
            Preferences.putBoolean(this, "nots_goals", true)
            Preferences.putBoolean(this, "nots_tickets", true)
            NotificationTopics.sendNotificationTags(this)
        }

        // upload the stored analytics events on the scheduler's two timers
        val scheduler = AnalyticsComponents(this)
        // The scheduler is kept in the analytics field and its reporter is published globally
        // before the timers start. Both timers run the same upload of stored events.
        analytics = scheduler
        AnalyticsReporter.instance = scheduler.analytics
        scheduler.longCache.start { scheduler.analytics.sendCachedEvents() }
        scheduler.shortCache.start { scheduler.analytics.sendCachedEvents() }

        // listens globally to activity lifecycle calls
        registerActivityLifecycleCallbacks(ForegroundObserver(AppLifecycleCallbacks(pushEvents, pushSurveys)))
    }

    /**
     * Only defers to the base class; Android does not call onTerminate on real devices.
     */
    override fun onTerminate() {
        super.onTerminate()
    }
}
