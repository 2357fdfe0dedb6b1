package app.config

import android.content.Context
import prefs.Preferences
import sc.ServerConfig

/**
 * The servers the app talks to. Each of the api, feed (club content), push and stats servers has
 * an environment and a URL, both read from preferences at start (WbaApplication); a URL that is
 * set wins over the environment's own host.
 */
class AppConfig {

    enum class Environment(val apiHost: String, val feedHost: String, val pushHost: String, val statsHost: String) {
        Development("https://apidev.service.example/", "https://dev.club.example/", "https://pushdev.service.example/", "https://api.performfeeds.com/"),
        Production("https://api.service.example/", "https://www.club.example/", "https://push.service.example/", "https://api.performfeeds.com/");

        /** The club content site of the running config, which relative links in content resolve against. */
        fun getBaseUrl(): String = instance.baseUrl()
    }

    /** A setting read on each use. */
    fun interface Setting {
        fun value(): String
    }

    /** The build type the start set in BuildConfig. */
    val buildType: ServerConfig.BuildType get() = BuildConfig.buildType

    val apiEnvironmentKey = "api_environment"
    val feedEnvironmentKey = "feed_environment"
    val pushEnvironmentKey = "push_environment"
    val statsEnvironmentKey = "stats_environment"
    val apiUrlKey = "api_url"
    val feedUrlKey = "feed_url"
    val pushUrlKey = "push_url"
    val statsUrlKey = "stats_url"
    val analyticsUrlKey = "analytics_url"

    var apiEnvironment: Environment? = null
    var feedEnvironment: Environment? = null
    var pushEnvironment: Environment? = null
    var statsEnvironment: Environment? = null
    var apiUrl: String = ""
    var feedUrl: String = ""
    var pushUrl: String = ""
    var statsUrl: String = ""
    var analyticsUrl: String = ""

    /** Credentials for the image host; both empty means images load without them. */
    private var authUser: String = ""
    private var authPassword: String = ""

    fun getAuthUser(): String = authUser
    fun getAuthPassword(): String = authPassword

    fun apiBaseUrl(): String = apiUrl.ifEmpty { (apiEnvironment ?: Environment.Production).apiHost }
    fun feedBaseUrl(): String = feedUrl.ifEmpty { (feedEnvironment ?: Environment.Production).feedHost }
    fun pushBaseUrl(): String = pushUrl.ifEmpty { (pushEnvironment ?: Environment.Production).pushHost }
    fun statsBaseUrl(): String = statsUrl.ifEmpty { (statsEnvironment ?: Environment.Production).statsHost }

    fun analyticsBaseUrl(): String = analyticsUrl.ifEmpty { "https://analytics.example/" }

    fun baseUrl(): String = feedBaseUrl()
    fun developmentUrl(): String = feedUrl.ifEmpty { Environment.Development.feedHost }
    fun productionUrl(): String = feedUrl.ifEmpty { Environment.Production.feedHost }

    companion object {
        @JvmField
        val instance = AppConfig()

        @JvmStatic
        val config: AppConfig get() = instance

        @JvmStatic
        val environment: Environment get() = instance.feedEnvironment ?: Environment.Production

        @JvmField
        val baseUrl = Setting { instance.baseUrl() }

        /** "Development" picks the development servers; anything else, or nothing stored, production. */
        @JvmStatic
        fun readEnvironment(context: Context, key: String): Environment =
            if (Preferences.getString(context, key) == Environment.Development.name) Environment.Development
            else Environment.Production
    }
}
