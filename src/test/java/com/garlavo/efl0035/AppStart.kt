package com.garlavo.efl0035

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.Picasso
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Starts WbaApplication the way the system does on a device whose settings point the api, feed,
 * push, stats and analytics URLs at the stand-in. Each call is a new start of the app on the same device:
 * the stored preferences stay, a new Application object runs onCreate.
 */
object AppStart {

    fun pointAt(url: String) {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_shared", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("api_url", url).putString("feed_url", url)
            .putString("push_url", url).putString("stats_url", url).putString("analytics_url", url)
            .commit()
    }

    /** The last start's Application: a new process has none of its timers. */
    private var last: WbaApplication? = null

    fun start(): WbaApplication {
        last?.analytics?.let { it.longCache.stop(); it.shortCache.stop() }
        // The device has 2 GB of memory available (the image cache takes 12% of it).
        val memory = ActivityManager.MemoryInfo().apply { availMem = 2_000_000_000L }
        shadowOf(host.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)
        // A new process has none of the singletons that the last start made.
        ReflectionHelpers.setStaticField(Picasso::class.java, "singleton", null)
        for (field in processSingletons) field.set(null, null)
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus::class.java, "defaultInstance", null)
        ReflectionHelpers.setField(app.feed.PollManager.Companion, "instance", null)
        ReflectionHelpers.setField(app.feed.PollManager.Companion, "creator", { context: Context -> app.feed.PollManager(context) })
        // ThreeTenBP's zone rules outlive a start in this JVM: the app installs its loader only
        // where ThreeTenBP has neither rules nor a loader yet, as in a new process.
        val zones = org.threeten.bp.zone.ZoneRulesInitializer::class.java
        time.TimeZoneData.initialized.set(
            ReflectionHelpers.getStaticField<java.util.concurrent.atomic.AtomicBoolean>(zones, "INITIALIZED").get() ||
                ReflectionHelpers.getStaticField<java.util.concurrent.atomic.AtomicReference<*>>(zones, "INITIALIZER").get() != null
        )
        // The system installs the manifest's content providers before the Application starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.garlavo.efl0035.firebaseinitprovider")
        val app = WbaApplication()
        ReflectionHelpers.callInstanceMethod<Any>(
            ContextWrapper::class.java, app, "attachBaseContext",
            ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext)
        )
        app.onCreate()
        last = app
        return app
    }

    /** Runs the main looper until the condition holds or the time is up. */
    fun idleUntil(millis: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /**
     * Firebase Messaging holds this push token, as after it has issued one: it is saved in
     * Firebase's own token store, where FirebaseMessaging.getToken finds it.
     */
    fun firebaseIssues(token: String) {
        val messaging = com.google.firebase.messaging.FirebaseMessaging.getInstance()
        val store = ReflectionHelpers.getStaticField<Any>(messaging.javaClass, "store")
        val metadata = ReflectionHelpers.getField<Any>(messaging, "metadata")
        val sender = ReflectionHelpers.callStaticMethod<String>(
            metadata.javaClass, "getDefaultSenderId",
            ClassParameter.from(com.google.firebase.FirebaseApp::class.java, ReflectionHelpers.getField<com.google.firebase.FirebaseApp>(messaging, "firebaseApp"))
        )
        ReflectionHelpers.callInstanceMethod<Any>(
            store, "saveToken",
            ClassParameter.from(String::class.java, ReflectionHelpers.callInstanceMethod<String>(messaging, "getSubtype")),
            ClassParameter.from(String::class.java, sender),
            ClassParameter.from(String::class.java, token),
            ClassParameter.from(String::class.java, ReflectionHelpers.callInstanceMethod<String>(metadata, "getAppVersionCode"))
        )
    }

    val host: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The app's singletons: each compiled class's static, non-final field of its own type
     * (`instance`, a companion's `current`), which start-up and the screens fill.
     */
    private val processSingletons: List<java.lang.reflect.Field> by lazy {
        val root = java.io.File("target/classes")
        // The project's own classes: those with a source file of their name under src/main/java.
        root.walk().map { it.relativeTo(root).path.removeSuffix(".class") }.filter { name ->
            listOf(".java", ".kt").any { java.io.File("src/main/java/" + name.substringBefore('$') + it).exists() }
        }.mapNotNull { name -> runCatching { Class.forName(name.replace('/', '.'), false, javaClass.classLoader) }.getOrNull() }.flatMap { type ->
            runCatching { type.declaredFields.toList() }.getOrDefault(emptyList()).filter {
                java.lang.reflect.Modifier.isStatic(it.modifiers) && !java.lang.reflect.Modifier.isFinal(it.modifiers) && it.type == type
            }
        }.onEach { it.isAccessible = true }.toList()
    }
}
