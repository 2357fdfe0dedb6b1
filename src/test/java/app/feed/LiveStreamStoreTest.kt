package app.feed

import android.content.Context
import app.feed2.LiveStreamsRepository
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import org.greenrobot.eventbus.EventBus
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

/** The live-streams status that the main screen's live button follows (FeedManager.liveStreamStore). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveStreamStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer
    private lateinit var store: LiveStreamStore

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        LiveStreamsRepository.instance = null
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(store)
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
    }

    @Test
    fun liveAudioAloneGivesStatusAudio() {
        store = LiveStreamStore(context)
        val status = store.statusSubject.filter { it != 1 }.test()
        status.awaitCount(1, {}, 20000)

        // 1 none, 2 audio, 3 video, 4 both: the stand-in has one live audio stream and a video that is not live.
        assertEquals(2, status.values()[0])

        // A refresh replaces the streams found: the one live audio stream is listed once.
        store.refresh()
        status.awaitCount(2, {}, 20000)
        assertEquals(1, store.audioStreams.size)
    }
}
