package app.ui2

import analytics.FensatroAnalytics
import android.view.View

/**
 * The play button of a video block in an article: the story's video plays through the carousel's
 * host, and the link is logged. With no host or an empty story id nothing happens. (The action
 * number is the merged listener's kind, 1, which this class alone now serves.)
 */
class NewsVideoClickListener(
    private val adapter: NewsCarouselAdapter,
    private val action: Int,
    private val storyId: String,
    private val videoLink: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val host = adapter.carouselCallback
        if (host != null && storyId.isNotEmpty()) {
            host.onCarouselItem(4, storyId)
            FensatroAnalytics.instance.logNewsVideoLink(storyId, storyId, videoLink)
        }
    }
}
