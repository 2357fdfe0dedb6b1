package app.feed2

import android.content.Context
import app.feed.FixtureStore
import app.feed.FixtureWatcher
import com.garlavo.efl0035.AppStart
import app.list.ListItem
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The fixtures store starts the fixtures fetch and shows the club's fixtures by month. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FixturesFetchTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the feed URL setting.
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        FeedRepository.instance = null
        FensatroDatabase.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
    }

    @Test
    fun storeShowsFetchedFixturesByMonthAndTheStoredListOffline() {
        val store = FixtureStore(context)
        val rows = store.itemsSubject.filter { it.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst()

        assertTrue(stub.requests().contains("GET /fixtures/1053"))
        assertEquals(listOf("August", "Live", "Live", "September", "Live", "November", "Live", "December", "CurrentFuture", "January", "Future"),
            rows.map { (it as? ListItem.Header)?.title ?: it.javaClass.simpleName })
        // The stored list and the fetched one each rebuild the rows; the index is set once a build ends.
        assertTrue((1..100).any { store.currentIndex == 8 || run { Thread.sleep(50); false } })
        assertEquals("m-2627-05", store.selectedMatch!!.matchInfo.externalId)
        val stored = WbaDatabase.getInstance(context).getFixtureListFeedDao().getAll().subscribeOn(Schedulers.io()).blockingGet() as FixtureListFeed
        assertEquals("1053", stored.contestant_id)

        // With the server down the stored list is published again and the stream stays open.
        stub.stop()
        val repository = FeedRepository.getInstance(context)
        val next = repository.feedStream.skip(1).test()
        repository.loadFixtures()
        next.awaitCount(1)
        assertEquals(6, next.values()[0].matches.size)
        assertFalse(repository.feedStream.hasThrowable())
    }

    @Test
    fun theStartFetchesTheFixturesThatTheLiveScoreCountdownWaitsOn() {
        AppStart.pointAt(stub.baseUrl())
        AppStart.start()

        val feed = FeedRepository.instance!!.feedStream.timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertTrue(stub.requests().contains("GET /fixtures/1053"))
        assertEquals("m-2627-05", feed.currentExternalId)
        // The current fixture (20 December 2026, to come) is "upcoming today" on its day and
        // "no match today" on any other for the live-score refresh.
        val today = org.threeten.bp.LocalDate.now() == org.threeten.bp.LocalDate.of(2026, 12, 20)
        assertEquals(if (today) 1 else 4, FixtureWatcher.instance!!.subject.timeout(20, TimeUnit.SECONDS).blockingFirst())
    }
}
