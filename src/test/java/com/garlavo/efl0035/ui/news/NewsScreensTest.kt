/*
 * Drives the main screen's Latest tab and the news explore, category and carousel screens under
 * Robolectric, against the StandIn started before each test. It checks what each screen shows and
 * which activity and extras each tap starts. Each test builds its activity and waits with
 * AppStart.idleUntil until the feeds have loaded. It then reads views through the recursive texts
 * and list helpers and reads each tap's intent from the Robolectric shadow as the next started
 * activity. The second test feeds each captured intent into the next buildActivity call, walking
 * from the categories to a category's list and then to the carousel.
 */
package com.garlavo.efl0035.ui.news

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.explorer.ExplorerFragment
import app.listitems.ListItem2
import app.news.list.NewsListFragment
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.MainActivity
import com.garlavo.efl0035.R
import com.garlavo.efl0035.StandIn
import com.garlavo.efl0035.ui.latest.LatestFragment
import com.garlavo.efl0035.ui.news.news_carousel.NewsArticleFragment
import com.garlavo.efl0035.ui.news.news_carousel.NewsCarouselActivity
import com.garlavo.efl0035.ui.news.news_category.NewsCategoryActivity
import com.garlavo.efl0035.ui.news.news_explore.NewsExploreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Latest tab's cards and the news screens they and the Explore menu lead to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsScreensTest {

    /**
     * Created in start and closed in stop, so each test gets its own instance.
     */
    private lateinit var standIn: StandIn

    @Before
    fun start() {
        standIn = StandIn.start()
        // pointAt comes before AppStart.start, so the start runs with this test's url already set.
        AppStart.pointAt(standIn.url)
        AppStart.start()
    }

    @After
    fun stop() = standIn.close()

    /**
     * Collects the text of every visible TextView under view, depth first in child order. A view
     * that is not VISIBLE drops its whole subtree, so a GONE container's labels never appear.
     * TextView subclasses count too, because they match before the ViewGroup branch. For example,
     * a layout with a visible title and an invisible subtitle yields only the title.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * Finds the first RecyclerView in a depth-first walk. A RecyclerView is returned as itself
     * without searching inside it, and the sequence stops at the first child subtree that yields
     * one. Visibility is not checked, and null means there is none.
     */
    private fun list(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { list(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun latestShowsTheTimelineAsCardsAndANewsCardOpensTheCarouselOnThatArticle() {
        // setup() takes the activity through create, start and resume, so the navigation host has
        // placed its first destination as the primary navigation fragment.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val latest = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as LatestFragment
        // The timeline's two articles, its poll and quiz, and the event ticker (the two sources
        // arrive in either order).
        assertTrue(AppStart.idleUntil(20000) { latest.items.size == 5 })
        // Sorted because the two sources can arrive in either order. Type 1 is the card that opens
        // the carousel, and the other four types must each appear exactly once.
        assertEquals(listOf(1, 118, 119, 120, 121), latest.items.map { it.type }.sorted())
        // The type 1 card's position is needed both to scroll to it and to find its view holder.
        val promoted = latest.items.indexOfFirst { it.type == 1 }
        latest.recyclerView.scrollToPosition(promoted)
        // Idling 500 ms on a condition that is never true gives the list time to lay out the
        // scrolled-to row, so its text is among the views that texts reads.
        AppStart.idleUntil(500) { false }
        assertTrue(texts(latest.requireView()).contains("Report: Albion 2-1 Rovers"))

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why the scroll has to come first.
        latest.recyclerView.findViewHolderForAdapterPosition(promoted)!!.itemView.performClick()
        val carousel = shadowOf(activity).nextStartedActivity
        assertEquals(NewsCarouselActivity::class.java.name, carousel.component?.className)
        // The carousel is told which article to open through the news_path extra.
        assertEquals("n-2627-101", carousel.getStringExtra("news_path"))
    }

    @Test
    fun exploreListsTheCategoriesACategoryItsNewsAndTheCarouselsPreviewMovesToTheNextArticle() {
        val explore = Robolectric.buildActivity(NewsExploreActivity::class.java).setup().get()
        val categories = (explore.supportFragmentManager.findFragmentById(R.id.container) as ExplorerFragment)
        // The category grid is the first RecyclerView inside the ExplorerFragment's view.
        val grid = list(categories.requireView())!!
        // Waiting on the adapter's count rather than on the views keeps this wait independent of
        // layout.
        assertTrue(AppStart.idleUntil(20000) { grid.adapter?.itemCount == 2 })
        // texts returns labels in child order, so this also checks the order of the tiles and that
        // no other visible text is in the fragment.
        assertEquals(listOf("Match reports", "Club news"), texts(categories.requireView()))
        // Two columns of square tiles.
        assertEquals(explore.resources.displayMetrics.widthPixels / 2, grid.findViewHolderForAdapterPosition(0)!!.itemView.layoutParams.height)

        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val category = shadowOf(explore).nextStartedActivity
        // The tapped tile's category id travels as the news_path extra.
        assertEquals("1", category.getStringExtra("news_path"))
        // Building the category screen from the captured intent gives it exactly the extras the
        // explore screen passed.
        val categoryScreen = Robolectric.buildActivity(NewsCategoryActivity::class.java, category).setup().get()
        val news = categoryScreen.supportFragmentManager.findFragmentById(R.id.container) as NewsListFragment
        // The category's full list (news/categories/1), a card an article.
        val reports = listOf("Report: Albion 2-1 Rovers", "Report: City 1-1 Albion", "Report: Albion 3-0 United")
        // Items that are not NewsEntry map to null, so the lists are equal only when there are
        // exactly these three entries, in this order, and nothing else.
        assertTrue(AppStart.idleUntil(20000) { news.items.map { (it as? ListItem2.NewsEntry)?.item?.title } == reports })

        // The first article opens the carousel of that category's full list.
        list(news.requireView())!!.getChildAt(0).performClick()
        // From the category list, the category id goes to the carousel as news_category_id rather
        // than news_path.
        val opened = shadowOf(categoryScreen).nextStartedActivity
        assertEquals("1", opened.getStringExtra("news_category_id"))
        val carousel = Robolectric.buildActivity(NewsCarouselActivity::class.java, opened).setup().get()
        // One page per article of the category.
        assertEquals(3, carousel.pagerAdapter.count)
        // The page is picked by its newsPath. first throws if the pager has not created that
        // page's fragment during setup.
        val page = carousel.supportFragmentManager.fragments.filterIsInstance<NewsArticleFragment>().first { it.newsPath == "n-2627-101" }
        // The bottom preview names the article that follows, the second one in the list.
        assertTrue(AppStart.idleUntil(20000) { page.previewTitleLabel.text.toString() == "Report: City 1-1 Albion" })
        assertTrue(AppStart.idleUntil(20000) { texts(page.requireView()).contains("Report: Albion 2-1 Rovers") })

        // Tapping the preview moves the pager from page 0 to page 1.
        page.bottomPreview.performClick()
        assertEquals(1, carousel.viewPager.currentItem)

        // The third article has no image; its page still shows it.
        carousel.viewPager.currentItem = 2
        // The fragment list is read again on every poll because page 2's fragment may be created
        // only after the move. view must be non-null before requireView is called, since
        // requireView throws otherwise.
        assertTrue(AppStart.idleUntil(20000) {
            carousel.supportFragmentManager.fragments.filterIsInstance<NewsArticleFragment>()
                .any { it.newsPath == "n-2627-103" && it.view != null && texts(it.requireView()).contains("Report: Albion 3-0 United") }
        })
    }
}
