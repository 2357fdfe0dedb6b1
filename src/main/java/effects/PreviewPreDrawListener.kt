package effects

import android.view.View
import android.view.ViewTreeObserver
import com.garlavo.efl0035.ui.news.news_carousel.NewsArticleFragment

/**
 * Once the next-article preview has been measured: it gets its shadow and, when there is a next
 * article, shows below the screen's edge, from where AppBarOffsetListener slides it in.
 */
class PreviewPreDrawListener(
    private val fragment: NewsArticleFragment,
    private val shadowRadius: Float
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val preview = fragment.bottomPreview
        if (preview.height == 0) return true
        preview.viewTreeObserver.removeOnPreDrawListener(this)
        if (fragment.hasNext) {
            preview.elevation = shadowRadius
            preview.translationY = preview.height.toFloat()
            preview.visibility = View.VISIBLE
        }
        return true
    }
}
