/*
 * Robolectric test for LineupPredictionRepository against a StubServer reached through
 * CacheManager's api URL. A lineup of ten players is submitted and refused with HTTP 400, then all
 * eleven are submitted, and the saved prediction is read back under the uid the save returned.
 */
package app.feed2

import android.content.Context
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.Preferences
import retrofit2.HttpException
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PredictionRepositoriesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the api URL setting.
        CacheManager.appConfig.apiUrl = stub.baseUrl()
        WbaDatabase.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.apiUrl = ""
    }

    @Test
    fun lineupOfTenIsRefusedAndElevenIsSavedAndReadBack() {
        val repository = LineupPredictionRepository(context)
        // Player ids 1 to 11 as Long; take(10) drops the last one to make the short lineup.
        val squad = (1L..11L).toList()

        // materialize turns the error into a Notification, so blockingFirst returns it instead of
        // throwing, and the error is cast to Retrofit's HttpException to read its status code.
        val refused = repository.submitLineupPrediction("m-2627-02", "", "", "", squad.take(10), "442", null)
            .materialize().blockingFirst()
        assertEquals(400, (refused.error as HttpException).code())

        val saved = repository.submitLineupPrediction("m-2627-02", "", "", "", squad, "442", null).blockingFirst()
        val guest = saved.uid
        // The handler keeps the guest uid the server handed out.
        assertEquals(guest, Preferences.getString(context, "user_uuid"))

        // The fetch can emit values whose prediction is null, so filter waits for one with a
        // prediction and timeout ends the wait after 20 seconds with an error.
        val read = repository.fetchLineupPrediction("m-2627-02", guest, guest, "")
            .filter { it.prediction != null }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertEquals(squad, read.prediction.lineup)
        assertEquals("442", read.prediction.formation)
    }
}
