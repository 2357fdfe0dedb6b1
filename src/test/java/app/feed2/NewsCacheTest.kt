/*
 * Robolectric tests for CacheStore's news loads: one article, the category list and one category's
 * full list. setUp points both CacheManager's feed and api URLs at a StubServer and clears the
 * WbaDatabase.instance field, and tearDown stops the server and blanks both URLs. These loads are
 * called directly, with no IoGate, and each is given up to 20 seconds to reach its terminal event.
 * Each test checks the request log, the emitted values and what the news DAO then returns, read on
 * Schedulers.io.
 */
package app.feed2

import android.content.Context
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
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The news cache: articles and categories are fetched, stored and served from the store offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsCacheTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        // What the start does with the feed URL setting.
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        CacheManager.appConfig.apiUrl = stub.baseUrl()
        WbaDatabase.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.feedUrl = ""
        CacheManager.appConfig.apiUrl = ""
    }

    @Test
    fun articleIsFetchedStoredAndServedFromStoreOffline() {
        val online = CacheStore(context).getNewsFeed("n-2627-101").test()
        online.awaitTerminalEvent(20, TimeUnit.SECONDS)

        online.assertNoErrors()
        assertTrue(stub.requests().contains("GET /news/n-2627-101"))
        // single() asserts that the online article load emitted exactly one value.
        assertEquals("Albion open the season with a win", online.values().single().fieldDisplayTitle)
        val stored = WbaDatabase.getInstance(context).getNewsDao().getNewsById("n-2627-101")
            .subscribeOn(Schedulers.io()).blockingGet() as NewsFeed
        // The article's category object is kept with the stored article and comes back with it.
        assertEquals("Match reports", stored.fieldCategory.name)

        stub.stop()
        val offline = CacheStore(context).getNewsFeed("n-2627-101").test()
        offline.awaitTerminalEvent(20, TimeUnit.SECONDS)

        assertEquals("Report: Albion 2-1 Rovers", offline.values().single().title)
        // Offline the stored article is still emitted once, and the load then ends with the
        // fetch's IOException; both checks hold on the same observer.
        offline.assertError(java.io.IOException::class.java)
    }

    @Test
    fun categoriesAndACategorysListAreFetchedWithTheirItemsTaggedAndStored() {
        val online = CacheStore(context).loadCategories().test()
        online.awaitTerminalEvent(20, TimeUnit.SECONDS)

        online.assertNoErrors()
        assertTrue(stub.requests().contains("GET /messages"))
        val categories = online.values().last()
        assertEquals(listOf("Match reports", "Club news"), categories.map { it.category })
        // Each item of the first category carries that category's id, 1, on the items the load
        // returned.
        assertEquals(listOf("1", "1"), categories[0].items.map { it.category_id })
        val stored = WbaDatabase.getInstance(context).getNewsDao().getAllCategories()
            .subscribeOn(Schedulers.io()).blockingGet() as List<*>
        assertEquals(2, stored.size)

        // A category's full list, stored under its id.
        val category = CacheStore(context).getCategory("1").test()
        category.awaitTerminalEvent(20, TimeUnit.SECONDS)
        // Items are compared by their path alias, in the order the full list returned them.
        assertEquals(listOf("n-2627-101", "n-2627-102", "n-2627-103"), category.values().single().items.map { it.path.alias })
        val storedList = WbaDatabase.getInstance(context).getNewsDao().getFullListById("1")
            .subscribeOn(Schedulers.io()).blockingGet() as NewsCategoryFullListFeed
        // The stored full list keeps the category id on each of its 3 items.
        assertEquals(listOf("1", "1", "1"), storedList.items.map { it.category_id })
    }
}
