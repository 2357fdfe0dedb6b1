/*
 * Checks each home-screen feed cache against a stub server. Each test loads once online, then
 * again with the server stopped. It then reads the database and, for some caches, the stored copy
 * that a fresh cache replays. IoGate is installed before each test and removed after it. Every
 * load is built through IoGate.load and subscribed before IoGate.open(), so the subscriber is
 * attached before io work starts. Each test calls onlineThenOffline first, because the offline run
 * and the later reads need the database it fills.
 */
package app.feed2

import android.content.Context
import app.base.IoGate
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
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The home-screen feed caches: each merges its stored copy with a fetch from the stand-in and stores what it fetched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClubFeedCachesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer
    /**
     * A getter, not a stored value: each use calls WbaDatabase.getInstance, so it sees the
     * instance created after setUp clears the singleton.
     */
    private val database get() = WbaDatabase.getInstance(context)

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the api and feed URL settings.
        CacheManager.appConfig.apiUrl = stub.baseUrl()
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        // Clearing the singleton makes getInstance create the database again for this test.
        WbaDatabase.instance = null
        IoGate.install()
    }

    @After
    fun tearDown() {
        IoGate.uninstall()
        stub.stop()
        CacheManager.appConfig.apiUrl = ""
        CacheManager.appConfig.feedUrl = ""
    }

    /** Loads once from the stand-in, then again with the stand-in down; returns the fetched value and the stored copy. */
    private fun <T : Any> onlineThenOffline(path: String, load: () -> Observable<T>): Pair<T, T> {
        // The load is created and subscribed while the gate is closed. open() then lets its work
        // run.
        val online = IoGate.load(load).test()
        IoGate.open()
        online.awaitTerminalEvent(20, TimeUnit.SECONDS)
        online.assertNoErrors()
        // Shows the online value came from a request to the server, not only from the store.
        assertTrue(stub.requests().contains("GET $path"))
        // With the server stopped, the second load's fetch cannot succeed, so what it emits has to
        // come from the database.
        stub.stop()
        val offline = IoGate.load(load).test()
        IoGate.open()
        offline.awaitTerminalEvent(20, TimeUnit.SECONDS)
        // Exactly one value is expected offline, the stored copy. Errors are checked only for the
        // online run.
        offline.assertValueCount(1)
        // With nothing stored the timeline's stored copy is an empty list; the fetched one is last
        // unless the empty stored copy came after it.
        return online.values().last { it !is List<*> || it.isNotEmpty() } to offline.values()[0]
    }

    /** The stored copy of a load that nobody has subscribed to yet, given to the subscriber that comes later (the screens subscribe on an io thread). */
    private fun <T : Any> late(load: () -> io.reactivex.subjects.ReplaySubject<T>): T {
        // The subject is taken without subscribing, as a screen does before it subscribes on an io
        // thread.
        val subject = load()
        val end = System.currentTimeMillis() + 20000
        // Polls every 20 ms, for up to 20 s, until the replay subject holds a value.
        while (!subject.hasValue() && System.currentTimeMillis() < end) Thread.sleep(20)
        // A subscriber arriving now still gets the stored copy, because a ReplaySubject replays
        // what it already holds. Index 0 is the first replayed value.
        return subject.test().values()[0]
    }

    private fun <T> stored(read: () -> io.reactivex.Maybe<*>): T =
        @Suppress("UNCHECKED_CAST") (read().subscribeOn(Schedulers.io()).blockingGet() as T)

    @Test
    fun eventTickerIsFetchedStoredAndServedFromStoreOffline() {
        // Each test gives the helper the path it expects the server to see, and a lambda that
        // builds a new cache for each load.
        val (online, offline) = onlineThenOffline("/ticker") { EventTickerCache(context).loadEventTickers() }

        assertEquals("Season tickets for 2026/27 on sale now", online.fieldTicker[0].fieldStrapline)
        // The stored row holds both ticker entries, the same count a fresh cache replays below.
        assertEquals(2, stored<EventTickerFeed> { database.getEventTickerFeedDao().getAll() }.fieldTicker.size)
        assertEquals("Albion 2-1 Rovers: watch the highlights", offline.fieldTicker[1].fieldStrapline)
        // A fresh cache, with the server still down, replays the stored copy to a late subscriber.
        assertEquals(2, late { EventTickerCache(context).loadEventTickers() }.fieldTicker.size)
    }

    @Test
    fun merchandiseIsFetchedStoredAndServedFromStoreOffline() {
        val (online, offline) = onlineThenOffline("/merchandise") { MerchandiseCache(context).loadMerchandise() }

        assertEquals("Home Shirt 26/27", online.merchandise[0].fieldMerchandiseItem[0].fieldProductName)
        // The merchandise feed is stored as one row with id "0", read back whole.
        assertEquals("0", stored<MerchandiseFeed> { database.getMerchandiseFeedDao().loadAll() }.id)
        assertEquals("55.00", offline.merchandise[0].fieldMerchandiseItem[0].fieldProductPrice)
        assertEquals("55.00", late { MerchandiseCache(context).loadMerchandise() }.merchandise[0].fieldMerchandiseItem[0].fieldProductPrice)
    }

    @Test
    fun timelineIsFetchedStoredAndServedFromStoreOffline() {
        val (online, offline) = onlineThenOffline("/timeline") { EventTimelineCache(context).loadTimeline() }

        // Newest first.
        assertEquals(listOf(504L, 503L, 502L, 501L), online.map { it.nid })
        // All four timeline entries are stored.
        assertEquals(4, stored<List<EventTimelineFeed>> { database.getEventTimelineFeedDao().loadAll() }.size)
        assertEquals("Report: City 1-1 Albion", offline[0].title)
        assertEquals(4, late { EventTimelineCache(context).loadTimeline() }.size)
    }

    @Test
    fun videoSectionsAreFetchedStoredAndServedFromStoreOffline() {
        val (online, offline) = onlineThenOffline("/video/sections") { VideoSectionCache(context).loadVideoSections() }

        assertEquals("Highlights", online.sections[0].name)
        // The section feed is stored as one row with id "1".
        assertEquals("1", stored<VideoSectionFeed> { database.getVideoSectionFeedDao().observeAll() }.id)
        assertEquals("Interviews", offline.sections[1].name)
    }

    @Test
    fun liveStreamsAreFetchedStoredAndServedFromStoreOffline() {
        // Live streams come from a property of the repository rather than a load method. The
        // lambda still builds a new repository for each run.
        val (online, offline) = onlineThenOffline("/livestreams") { LiveStreamsRepository(context).liveStreams }

        assertEquals("audio", online[0].metadata.broadcastType)
        assertEquals(2, stored<List<LiveStreamsFeed>> { database.getLiveStreamsFeedDao().getAll() }.size)
        assertEquals("Albion Women v United Women", offline[1].metadata.name)
    }

    @Test
    fun contentReferencesAreFetchedStoredAndServedFromStoreOffline() {
        val (online, offline) = onlineThenOffline("/contentreferences") { ContentReferenceCache(context).loadContentReferences() }

        assertEquals("/news/pre-match-press-conference", online[0].path.alias)
        // Compared as sets, so only the stored ids are checked, not their order.
        assertEquals(setOf(601L, 602L, 603L), stored<List<FieldCcContentReference>> { database.getFieldCcContentReferenceDao().loadAll() }.map { it.nid }.toSet())
        // Looked up by nid rather than by position, since no order is asserted for the stored
        // references.
        assertEquals("Player of the month", offline.first { it.nid == 602L }.title)
    }
}
