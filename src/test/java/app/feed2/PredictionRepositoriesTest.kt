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
    fun scorePredictionIsSavedForTheGuestAndListedBack() {
        val repository = ScorePredictionRepository(context)
        // A guest's first prediction: no uuid and no token, the server hands out a guest uid.
        val saved = repository.submitWinnerPrediction("m-2627-02", "", "", "", 2, 1, "home", null)
            .blockingFirst()
        val guest = saved.uid
        assertTrue(guest.startsWith("guest"))

        val listed = repository.fetchScorePredictionList(guest, guest, "")
            .filter { it.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst()

        assertEquals(listOf("m-2627-02"), listed.map { it.id })
        assertEquals(2, listed[0].prediction.home)
        assertEquals(1, listed[0].prediction.away)
        assertEquals("m-2627-02_$guest", listed[0].match_id_user_id)
    }

    @Test
    fun lineupOfTenIsRefusedAndElevenIsSavedAndReadBack() {
        val repository = LineupPredictionRepository(context)
        val squad = (1L..11L).toList()

        val refused = repository.submitLineupPrediction("m-2627-02", "", "", "", squad.take(10), "442", null)
            .materialize().blockingFirst()
        assertTrue(refused.error is HttpException)

        val saved = repository.submitLineupPrediction("m-2627-02", "", "", "", squad, "442", null).blockingFirst()
        val guest = saved.uid
        // The handler keeps the guest uid the server handed out.
        assertEquals(guest, Preferences.getString(context, "user_uuid"))

        val read = repository.fetchLineupPrediction("m-2627-02", guest, guest, "")
            .filter { it.prediction != null }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertEquals(squad, read.prediction.lineup)
        assertEquals("442", read.prediction.formation)
    }
}
