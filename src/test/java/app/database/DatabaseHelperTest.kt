/*
 * Checks how DatabaseHelper builds contestant crest URLs. The server host follows the build type
 * and the version comes from the metaconfiguration applied to the shared provider. Light or dark
 * follows night mode or the dark argument, and the density bucket gives 1x, 2x or 3x. Each
 * assertion builds a new helper after the setting it depends on has changed.
 */
package app.database

import android.content.Context
import app.base.FeedApplyFunction
import app.config.AppConfig
import app.config.BuildConfig
import app.feed2.FensaTroDatabaseProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import sc.ServerConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseHelperTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val contestant = Contestant().apply { id = "t-wba" }

    @Before
    fun setUp() {
        // Clearing the feed URL and the shared provider makes each test start with no crest
        // version, which shows as "version=null".
        AppConfig.instance.feedUrl = ""
        FensaTroDatabaseProvider.instance = null
    }

    @After
    fun tearDown() {
        // Build type is global, so it is restored to Production for later tests.
        BuildConfig.buildType = ServerConfig.BuildType.Production
    }

    @Test
    @Config(qualifiers = "notnight-mdpi")
    fun crestUrlIsOnTheBuildTypesServerWithTheAppliedCrestVersion() {
        BuildConfig.buildType = ServerConfig.BuildType.Development
        val development = DatabaseHelper(context)
        // Development uses the dev host. mdpi gives "1x" and notnight gives "light".
        assertEquals("https://dev.club.example/icons/contestant/light/1x/id/t-wba.png?version=null&fallback=0",
            development.getCrestUrl(contestant, false))

        // The metaconfiguration the start applies to the shared provider gives the version.
        FeedApplyFunction(development.database).invoke(MetaconfigurationFeed().apply { crest_version = "7" })
        // Debug gives the www host, the same host as Production in the next test.
        BuildConfig.buildType = ServerConfig.BuildType.Debug
        assertEquals("https://www.club.example/icons/contestant/light/1x/id/t-wba.png?version=7&fallback=0",
            DatabaseHelper(context).getCrestUrl(contestant, false))
    }

    @Test
    fun crestFollowsNightModeOrTheDarkArgumentAndTheDensityBucket() {
        // xhdpi maps to "2x".
        RuntimeEnvironment.setQualifiers("notnight-xhdpi")
        val day = DatabaseHelper(context)
        assertEquals("https://www.club.example/icons/contestant/light/2x/id/t-wba.png?version=null&fallback=0",
            day.getCrestUrl(contestant, false))
        // dark = true gives the dark crest even in day mode.
        assertEquals("https://www.club.example/icons/contestant/dark/2x/id/t-wba.png?version=null&fallback=0",
            day.getCrestUrl(contestant, true))

        RuntimeEnvironment.setQualifiers("night-xxhdpi")
        // In night mode the crest is dark with dark = false; xxhdpi maps to "3x".
        assertEquals("https://www.club.example/icons/contestant/dark/3x/id/t-wba.png?version=null&fallback=0",
            DatabaseHelper(context).getCrestUrl(contestant, false))
    }
}
