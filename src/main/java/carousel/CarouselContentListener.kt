package carousel

import app.ui2.NewsCarouselAdapter
import com.garlavo.efl0035.ui.news.news_carousel.FeedBindingConsumer

/**
 * Told as the article's body blocks are added (ViewAddObserver): its owner fills the fragment.
 */
class CarouselContentListener(@JvmField val owner: FeedBindingConsumer) : NewsCarouselAdapter.CarouselListener
