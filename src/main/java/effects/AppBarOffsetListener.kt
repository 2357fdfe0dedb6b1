package effects

import com.garlavo.efl0035.ui.news.news_carousel.NewsArticleFragment
import com.google.android.material.appbar.AppBarLayout

/**
 * Slides the next-article preview in once the reader has scrolled the article's header away, and
 * out again when the header is back.
 */
class AppBarOffsetListener(private val fragment: NewsArticleFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val expanded = verticalOffset == 0
        if (expanded == fragment.appBarExpanded) return
        fragment.appBarExpanded = expanded
        if (fragment.hasNext) {
            val preview = fragment.bottomPreview
            preview.animate().translationY(if (expanded) preview.height.toFloat() else 0f).setDuration(200L).start()
        }
    }
}
