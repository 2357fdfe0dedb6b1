package carousel

import android.view.View

/**
 * Runs after a body block is added: the placeholder loader gives way to the article and the body
 * is laid out again with its new views.
 */
class CarouselRefreshTask(private val listener: CarouselContentListener) : Runnable {

    override fun run() {
        val fragment = listener.owner.fragment
        fragment.loaderWebView.visibility = View.GONE
        fragment.articleContent.requestLayout()
    }
}
