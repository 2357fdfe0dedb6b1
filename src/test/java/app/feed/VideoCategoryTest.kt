/*
 * Loads single club TV categories through LoadSubscriber with a VideoFeedRepository, against the
 * stub server's feed URL, and checks which video ids come out. The category helper builds the
 * Observable, subscribes and blocks up to 20 seconds until it terminates. VideoSectionCache and
 * the database are cleared in setUp, so each category is read from the server.
 */
package app.feed

import android.content.Context
import app.feed2.VideoSectionCache
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import items.FeedItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** A club TV category: its published videos, as the category's video list loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoCategoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        VideoSectionCache.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
    }

    private fun category(id: String) =
        Observable.create(LoadSubscriber(1, VideoFeedRepository(context), id)).test().also { it.awaitTerminalEvent(20, TimeUnit.SECONDS) }

    @Test
    fun aCategoryListsItsPublishedVideosAndAnEmptyOneNothing() {
        val highlights = category("sec-highlights")
        highlights.assertNoErrors()
        // The video released in 2099 is left out.
        assertEquals(listOf("v-101", "v-102"), (highlights.values().single() as List<*>).map { (it as FeedItem.VideoItem).data.id })

        // A category with no published videos emits no list at all, not even an empty one, and
        // still completes.
        category("sec-interviews").assertNoValues().assertComplete()
    }

    @Test
    fun aCategoryWithOnePublishedVideoListsIt() {
        // Replaces the sections route with a body of one section holding one video, so this case
        // does not depend on the default data.
        stub.route("GET", "/video/sections") { _, _, _ -> """{ "sections": [ { "id": "sec-press", "item_data": [ { "id": "v-201" } ] } ] }""" }
        // values().single() requires exactly one emitted list.
        assertEquals(listOf("v-201"), (category("sec-press").values().single() as List<*>).map { (it as FeedItem.VideoItem).data.id })
    }
}
