package app.feed2

import android.content.Context
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntityAndVote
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
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.apiUrl = ""
        CacheManager.appConfig.feedUrl = ""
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

    @Test
    fun voteIsCountedOnceAndTheUsersChoiceKept() {
        val queue = PollEventQueue(context)
        // A vote: no token, the poll's id, the choice, the voter.
        fun vote(choice: Long, user: String) =
            Observable.create(PollDetailEmitter(queue, null, "", 502L, choice, user, user)).blockingFirst()

        vote(2L, "fan-1")
        vote(3L, "fan-2")
        // fan-1 changes their mind: still one vote each.
        val poll = vote(3L, "fan-1")

        assertEquals(listOf(1L to 0, 2L to 0, 3L to 2), poll.pollResults.map { it.id to it.votes })
        // The stored votes keep the user's latest choice last, the one the poll card marks.
        val kept = waitFor {
            (WbaDatabase.getInstance(context).getVideoSectionDao().getPollWithVote("fan-1", 502L)
                .subscribeOn(Schedulers.io()).blockingGet() as PollEntityAndVote?)?.pollVoteList
                ?.filter { it.user_id == "fan-1" }?.takeIf { it.size == 2 }
        }
        assertEquals(3L, kept.last().choice_id)
    }

    /** The stores run on threads of their own: waits for the value to be there. */
    private fun <T> waitFor(read: () -> T?): T {
        repeat(100) { read()?.let { return it }; Thread.sleep(100) }
        return read()!!
    }
}
