/*
 * Robolectric test for PlayersRepository.loadPlayers, which reports through a
 * PlayersCache.PlayersCallback instead of returning a stream. Recorder collects each feed given to
 * onSuccess and releases its latch on onComplete or onError; load() hands one Recorder to
 * IoGate.load, opens the gate and waits on that latch. The squad is loaded once with the
 * StubServer answering, then again after the server is stopped, when only the stored copy can
 * arrive.
 */
package app.feed2

import android.content.Context
import app.base.IoGate
import app.base.PlayersCache
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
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
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayersRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the feed URL setting.
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        IoGate.install()
    }

    @After
    fun tearDown() {
        IoGate.uninstall()
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
    }

    /** The feeds and the error the callback receives until the load completes or fails. */
    private class Recorder : PlayersCache.PlayersCallback {
        val feeds = mutableListOf<PlayersFeed>()
        var error: String? = null
        /**
         * A count of 1, so whichever of onComplete or onError comes first releases the wait; a
         * later call finds the count at zero and changes nothing.
         */
        val done = CountDownLatch(1)
        override fun onSuccess(feed: PlayersFeed) { feeds += feed }
        override fun onError(message: String?) { error = message; done.countDown() }
        override fun onComplete() { done.countDown() }
    }

    private fun load(): Recorder = Recorder().also { recorder ->
        IoGate.load { PlayersRepository(context).loadPlayers("first-team", recorder) }
        IoGate.open()
        // Waits at most 20 seconds; load() then returns the recorder with whatever the callback
        // has collected by then.
        recorder.done.await(20, TimeUnit.SECONDS)
    }

    @Test
    fun squadIsFetchedOrderedByNumberStoredAndServedFromStoreOffline() {
        val online = load()

        assertTrue(stub.requests().contains("GET /players/first-team"))
        // Ordered by position (goalkeeper, defender, then the rest), then by shirt number.
        assertEquals(listOf(1, 4, 9), online.feeds.last().person.map { it.fieldCcNumber })
        val stored = WbaDatabase.getInstance(context).getPlayersFeedDao().getById("first-team")
            .subscribeOn(Schedulers.io()).blockingGet() as PlayersFeed
        assertEquals("Palmer", stored.person[0].fieldCcLastName)

        stub.stop()
        val offline = load()

        assertEquals(1, offline.feeds.size)
        // The store gives back the squad in a fixed order, p-1, p-4, then p-9.
        assertEquals(listOf("p-1", "p-4", "p-9"), offline.feeds[0].person.map { it.id })
        // The stopped server makes the fetch fail, so onError is called as well as onSuccess.
        assertTrue(offline.error != null)
    }
}
