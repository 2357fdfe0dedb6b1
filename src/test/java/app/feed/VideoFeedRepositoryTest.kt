/*
 * Runs the video list's section load against the stub server. The repository's settingsStore loads
 * the sections on the io scheduler, and SectionsObserver turns them into rows that it emits into
 * an Observable. The result should be one section holding only its published videos.
 * VideoSectionCache and the database are cleared first, so the sections come from the server.
 */
package app.feed

import android.content.Context
import app.feed2.VideoSectionCache
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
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

/** The club TV sections: each section with its published videos, as the video list loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoFeedRepositoryTest {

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

    @Test
    fun sectionsHoldOnlyTheirPublishedVideos() {
        val repository = VideoFeedRepository(context)
        // What the video list's feed loader does with the repository.
        val sections = Observable.create<Any> { emitter ->
            repository.settingsStore.loadVideoSections().subscribeOn(Schedulers.io())
                .subscribe(SectionsObserver(repository, ArrayList(), emitter))
        }.test()
        // Waits up to 20 seconds for the stream to finish. values() must then hold exactly one
        // list.
        sections.awaitTerminalEvent(20, TimeUnit.SECONDS)

        sections.assertNoErrors()
        val rows = sections.values().single() as List<*>
        // single() requires exactly one section row in the output.
        val highlights = rows.single() as FeedItem.VideoSectionItem
        assertEquals("Highlights", highlights.title)
        // Section items here are VideoHorizontalItem, not the VideoItem rows that the category
        // list builds.
        assertEquals(listOf("v-101", "v-102"), highlights.items!!.map { (it as FeedItem.VideoHorizontalItem).data.id })
    }
}
