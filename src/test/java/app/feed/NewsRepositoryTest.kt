package app.feed

import android.content.Context
import app.feed2.CacheStore
import app.listitems.ListItem2
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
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
import io.reactivex.observers.BaseTestConsumer.TestWaitStrategy
import java.util.concurrent.TimeUnit

/** The news list's entries: each category with its latest items, in the style the category asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        CacheManager.appConfig.apiUrl = stub.baseUrl()
        WbaDatabase.instance = null
        CacheStore.instance = null
        NewsRepository.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
        CacheManager.appConfig.apiUrl = ""
    }

    @Test
    fun aCarouselCategoryIsOneSectionAndAListCategoryItsCardsUnderAHeader() {
        val entries = NewsRepository.getInstance(context).fetchAll().test()
        entries.awaitTerminalEvent(20, TimeUnit.SECONDS)

        entries.assertNoErrors()
        val list = entries.values().last()
        val section = list[0] as ListItem2.SectionEntry
        assertEquals("Match reports", section.title)
        // The section's more action is its category, whose full list the carousel opens.
        assertEquals("1", section.moreAction)
        assertEquals(listOf("n-2627-101", "n-2627-102"), section.items!!.map { it.path.alias })
        assertEquals("Club news", (list[1] as ListItem2.SectionHeaderEntry).text)
        val card = list[2] as ListItem2.NewsEntry
        // The repository's mode: text, then image.
        assertEquals(4, card.viewType)
        assertEquals("Season tickets for 2026/27 on sale", card.item!!.title)
        assertEquals(3, list.size)
    }

    @Test
    fun withTheStandInDownTheStoredCategoriesStillShow() {
        NewsRepository.getInstance(context).fetchAll().test().awaitTerminalEvent(20, TimeUnit.SECONDS)
        stub.stop()
        // A new start of the app: the stores are new, the database is the same.
        CacheStore.instance = null
        NewsRepository.instance = null

        val offline = NewsRepository.getInstance(context).fetchAll().test()
        // The stored categories, then again when the fetch fails; the failure itself is not passed on.
        offline.awaitCount(2, TestWaitStrategy.SLEEP_10MS, 20_000)

        offline.assertNoErrors().assertNotComplete().assertValueCount(2)
        assertEquals(listOf("Match reports", "Club news"), offline.values().last().filter { it.viewType != 4 }
            .map { (it as? ListItem2.SectionEntry)?.title ?: (it as ListItem2.SectionHeaderEntry).text })
    }
}
