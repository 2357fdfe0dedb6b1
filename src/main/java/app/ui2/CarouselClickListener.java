/*
 * Handles a tap on a carousel entry by passing its URL, with code 4, to the host callback held by
 * the adapter, then logging a news-video-link analytics event with that URL and the title.
 */
package app.ui2;

import android.view.View;

import analytics.FensatroAnalytics;

import com.garlavo.efl0035.ui.news.news_carousel.NewsCarouselActivity;

public final class CarouselClickListener implements View.OnClickListener {
    public final NewsCarouselAdapter adapter;
    public final String title;
    public final String url;

    /**
     * The second argument becomes the URL and the third the title, in that order.
     */
    public CarouselClickListener(NewsCarouselAdapter carouselAdapter, String str, String str2) {
        this.adapter = carouselAdapter;
        this.url = str;
        this.title = str2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        NewsCarouselActivity.CarouselItemHost carouselItemHost = this.adapter.carouselCallback;
        if (carouselItemHost != null) {
            String str = this.url;
            // A missing host or an empty URL makes the tap do nothing, including the analytics
            // call.
            if (!str.isEmpty()) {
                carouselItemHost.onCarouselItem(4, str);
                FensatroAnalytics.instance.logNewsVideoLink(str, str, this.title);
            }
        }
    }
}
