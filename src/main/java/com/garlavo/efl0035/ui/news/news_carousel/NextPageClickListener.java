/*
 * On click, moves the carousel forward one page through the fragment's host, and does nothing when
 * there is no host or the current page is the last.
 */
package com.garlavo.efl0035.ui.news.news_carousel;

import android.view.View;

public final class NextPageClickListener implements View.OnClickListener {
    public final NewsArticleFragment fragment;
    public NextPageClickListener(NewsArticleFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View view) {
        NewsCarouselActivity.CarouselHost host = fragment.callback;
        if (host != null) {
            NewsCarouselActivity activity = host.getCarousel();
            // Example: at position 4 of 5 pages, 5 is not below 5, so nothing happens.
            int nextPosition = activity.currentPosition + 1;
            if (nextPosition < activity.pagerAdapter.getCount())
                activity.viewPager.setCurrentItem(nextPosition);
        }
    }
}
