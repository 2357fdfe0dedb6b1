package com.garlavo.efl0035.ui.news

import android.app.Application
import android.content.Intent
import app.feed.NewsRepository
import app.feed2.CacheStore
import app.listitems.ListItem2
import app.news.list.NewsListFragment
import com.garlavo.efl0035.AppStart
import com.garlavo.efl0035.StandIn
import com.garlavo.efl0035.ui.news.news_carousel.NewsArticleFragment
import com.garlavo.efl0035.ui.news.news_carousel.NewsCarouselActivity
import com.garlavo.efl0035.ui.news.news_category.NewsCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The news list and an article from it, with the next article of its category previewed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsScreensTest {

    @Test
    fun theNewsListOpensAnArticleWithTheNextOneOfItsCategoryPreviewed() {
        StandIn.start().use { standIn ->
            AppStart.pointAt(standIn.url)
            // A new process: the news stores of an earlier start are gone.
            CacheStore.instance = null
            NewsRepository.instance = null
            AppStart.start()
            // The Explore screen's category card opens the news list.
            val list = Robolectric.buildActivity(NewsCategoryActivity::class.java, Intent().putExtra("news_path", "1")).setup().get()
            val fragment = list.supportFragmentManager.fragments.single() as NewsListFragment
            assertTrue(AppStart.idleUntil(20000) { fragment.adapter.items.size == 3 })
            val section = fragment.adapter.items[0] as ListItem2.SectionEntry
            assertEquals("Match reports", section.title)
            assertEquals("Club news", (fragment.adapter.items[1] as ListItem2.SectionHeaderEntry).text)

            // A tap on the section's first report.
            list.onNewsItemClick(section.items!![0])
            val carousel = Robolectric.buildActivity(NewsCarouselActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            val article = carousel.supportFragmentManager.fragments.filterIsInstance<NewsArticleFragment>().first()
            AppStart.idleUntil(20000) { article.titleLabel.text.isNotEmpty() && article.previewTitleLabel.text.isNotEmpty() }
            assertEquals("Report: Albion 2-1 Rovers", article.titleLabel.text.toString())
            assertEquals("Report: City 1-1 Albion", article.previewTitleLabel.text.toString())
        }
    }
}
