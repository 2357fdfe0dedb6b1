/*
 * Drives the score-prediction and poll-vote jobs the way their click handlers do, against a stub
 * server set as both the api and the feed URL. setUp clears the database, the account, token and
 * prediction singletons and the poll event queue, so each test starts signed out with nothing
 * stored. Each job is handed to a store's requestToken. The test then waits with
 * AppStart.idleUntil for the callback that the job reports through, because the work does not
 * finish within the call itself.
 */
package app.feed

import android.content.Context
import app.feed2.PollEventQueue
import app.feed2.ScorePredictionRepository
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import com.garlavo.efl0035.AppStart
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
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollData
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntityAndVote
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import settings.CacheManager
import stubserver.StubServer
import kotlin.jvm.internal.Ref

/** The score predictor and the poll card's vote, as their clicks run them, for a guest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PredictionJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        CacheManager.appConfig.apiUrl = stub.baseUrl()
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        AccountRepository.instance = null
        AccessTokenProvider.current = null
        ScorePredictionRepository.instance = null
        PollEventQueue.sharedInstance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.apiUrl = ""
        CacheManager.appConfig.feedUrl = ""
    }

    @Test
    fun guestsScorePredictionIsSavedAndListed() {
        val manager = PredictionManager(context)
        var saved = false
        val callback = object : PredictionManager.PredictionCallback {
            override fun onSuccess() { saved = true }
            override fun onError() {}
        }
        // Signed out: the token provider answers without a token and the guest's prediction goes.
        val uuid = Ref.ObjectRef<String>().apply { element = "" }
        // The request carries the match id, home 2, away 1, the side "home" and the callback. Only
        // onSuccess sets saved, so an error makes the wait below time out and fail.
        manager.userStore!!.requestToken(ScorePredictionRequest(manager, "m-2627-02", "", 2, 1, "home", callback, uuid))
        assertTrue(AppStart.idleUntil(20000) { saved })
        // The guest uid produced by the save is passed below both as the user and as the last
        // loader argument, so the list is read back for this guest.
        val guest = manager.prediction!!.uid
        assertEquals(2, manager.outcomeSubject.value) // a prediction, the match not played

        var listed: List<ScorePredictionData>? = null
        val listener = object : PredictionManager2.ScorePredictionListener {
            override fun onScoresLoaded(scores: List<ScorePredictionData>) { listed = scores }
            override fun onError() {}
        }
        ScorePredictionLoader(PredictionManager2(context), guest, listener, guest).request("generic_error")
        // The stored list comes first (empty here), then the server's.
        assertTrue(AppStart.idleUntil(20000) { !listed.isNullOrEmpty() })
        // Each entry is reduced to its id and home score. The expected pair is the match and the 2
        // home goals saved above.
        assertEquals(listOf("m-2627-02" to 2), listed!!.map { it.id to it.prediction.home })
    }

    @Test
    fun voteIsCountedOnceWithTalliesAndTheUsersChoiceKept() {
        // Poll 502 is used here, in every vote below and in the final database read.
        val repository = PollRepository(context, PollData().apply { nid = 502L; fieldCcStatus = "active" })
        var tallies: List<PollResult>? = null
        val results = object : PollRepository.PollResultsCallback {
            override fun onResults(result: List<PollResult>, isCurrentVer: Boolean) { tallies = result }
        }
        // tallies is cleared before each vote, so the wait only ends on the results of this vote
        // and not on those of the one before.
        fun vote(choice: Long, user: String) {
            tallies = null
            repository.votesStore!!.requestToken(VoteSubmitCallback(repository, 502L, choice, user, results, null, user))
            assertTrue(AppStart.idleUntil(20000) { tallies != null })
        }

        vote(2L, "fan-1")
        vote(3L, "fan-2")
        // Worked: one vote for choice 2 and one for choice 3, over three choices, gives 0, 50 and
        // 50 percent.
        assertEquals(listOf(0, 50, 50), tallies!!.map { it.percentage })
        // fan-1 changes their mind: still one vote each.
        vote(3L, "fan-1")
        // After fan-1 moves to choice 3, the counts read 0, 0, 2: fan-1's earlier vote for choice
        // 2 is no longer counted.
        assertEquals(listOf(0, 0, 2), tallies!!.map { it.votes })

        // The stored votes keep the user's latest choice last, the one the poll card marks.
        val dao = WbaDatabase.getInstance(context).getPollDao()
        // The DAO's Maybe runs on the io scheduler and is blocked on, again on each idleUntil
        // check. A null result or another order of fan-1's choices keeps it waiting.
        assertTrue(AppStart.idleUntil(20000) {
            (dao.getPollWithVote("fan-1", 502L).subscribeOn(Schedulers.io()).blockingGet() as PollEntityAndVote?)
                ?.pollVoteList?.filter { it.user_id == "fan-1" }?.map { it.choice_id } == listOf(2L, 3L)
        })
    }
}
