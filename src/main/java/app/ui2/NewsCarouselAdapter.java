/*
 * Holds the Context, an item limit and the host callback that carousel click listeners read to
 * report taps, plus a NewsImages binder created for each adapter. Its inner WebViewClient sends
 * every link tapped inside embedded content to an external viewer instead of the WebView. The
 * static bindCategory fills a news-category view holder from a category message: either the
 * all-categories container, or the category title with one preview image picked from its items.
 * The host and limit are fixed at construction.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.feed.message.NewsCategoryMessage;
import app.itemsummary.ItemSummaryAdapter;

import fensatro.media.NewsImages;

import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.news.news_carousel.NewsCarouselActivity;

import images.ImageLoader;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FocalPoint;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

public final class NewsCarouselAdapter extends ContextHolder {
    /**
     * May be null for CarouselClickListener, which then ignores taps; NewsItemClickHandler calls
     * it without a check, so a host is needed wherever that handler is used.
     */
    public final NewsCarouselActivity.CarouselItemHost carouselCallback;
    /**
     * Set to the same Context passed to the superclass, so this field and the inherited one hold
     * one object.
     */
    public final Context context;
    public final NewsImages itemBinder;
    public final int maxItems;

    public interface CarouselListener {
    }

    /**
     * Inner, non-static class, so each instance is tied to an adapter and uses that adapter's
     * context to launch link intents.
     */
    public final class ContentWebViewClient extends WebViewClient {
        @Override // android.webkit.WebViewClient
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
        }

        @Override // android.webkit.WebViewClient
        @RequiresApi(api = 23)
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        }

        @Override // android.webkit.WebViewClient
        public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        /**
         * Returning true stops the WebView from loading the link itself. If no app can handle the
         * URL, the link is ignored.
         */
        @Override // android.webkit.WebViewClient
        public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
            // The request URL is turned into a string and reparsed into a Uri for an ACTION_VIEW
            // intent, so whichever installed app claims that scheme opens it.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webResourceRequest.getUrl().toString()));
            try {
                NewsCarouselAdapter.this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no installed app handles this link
            }
            return true;
        }

        public ContentWebViewClient() {
            new Handler();
        }
    }

    public NewsCarouselAdapter(Context context, int maxItems, NewsCarouselActivity.CarouselItemHost carouselItemHost) {
        super(context);
        this.itemBinder = new NewsImages();
        this.context = context;
        this.maxItems = maxItems;
        this.carouselCallback = carouselItemHost;
        ContextCompat.getColor(context, R.color.background_secondary);
        ContextCompat.getColor(context, R.color.white);
        ContextCompat.getColor(context, R.color.background_tertiary);
    }

    public static void bindCategory(NewsCategoryMessage newsCategoryMessage, ItemSummaryAdapter.NewsCategoryViewHolder newsCategoryViewHolder) {
        NewsCategoryFeed newsCategoryFeed = newsCategoryMessage.getCategory();
        // Returns before touching any view, so a recycled holder keeps whatever state it already
        // had.
        if (newsCategoryFeed == null) {
            return;
        }
        // Kind 1 shows only the all-categories container and stops; every other kind switches to
        // the category container and fills the title and image below.
        if (newsCategoryMessage.getKind() == 1) {
            newsCategoryViewHolder.allCategoryContainer.setVisibility(View.VISIBLE);
            newsCategoryViewHolder.categoryContainer.setVisibility(View.GONE);
            return;
        }
        newsCategoryViewHolder.allCategoryContainer.setVisibility(View.GONE);
        newsCategoryViewHolder.categoryContainer.setVisibility(View.VISIBLE);
        String category = newsCategoryFeed.getCategory();
        // A null category name becomes an empty title, so a recycled holder never keeps a previous
        // title.
        if (category == null) {
            category = "";
        }
        newsCategoryViewHolder.titleLabel.setText(category);
        List<Item> items = newsCategoryFeed.getItems();
        // With no items the title is set but no image load is made, so the image view keeps what
        // it showed before.
        if (items == null || items.size() <= 0) {
            return;
        }
        // first item with a usable image wins, field image before hero image
        String imageUrl = "";
        FocalPoint focalPoint = null;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.getFieldImage() != null && item.getFieldImage().getFieldMediaImage() != null && item.getFieldImage().getFieldMediaImage().getUriCc640x360() != null && !item.getFieldImage().getFieldMediaImage().getUriCc640x360().isEmpty()) {
                imageUrl = item.getFieldImage().getFieldMediaImage().getUriCc640x360();
                focalPoint = item.getFieldImage().getFieldMediaImage().getFocalPoint();
            }
            // imageUrl is still empty at the top of every pass because a found URL breaks the
            // loop, so the hero image is tried only when this item's field image gave nothing.
            // Example: item 0 has no field image but has a hero URL, so that hero URL and its
            // focal point are used and the loop stops.
            if (imageUrl.isEmpty() && item.getFieldHero() != null && item.getFieldHero().getFieldHeroImage() != null && item.getFieldHero().getFieldHeroImage().getFieldMediaImage() != null && item.getFieldHero().getFieldHeroImage().getFieldMediaImage().getUriCc640x360() != null && !item.getFieldHero().getFieldHeroImage().getFieldMediaImage().getUriCc640x360().isEmpty()) {
                imageUrl = item.getFieldHero().getFieldHeroImage().getFieldMediaImage().getUriCc640x360();
                focalPoint = item.getFieldHero().getFieldHeroImage().getFieldMediaImage().getFocalPoint();
            }
            if (!imageUrl.isEmpty()) {
                break;
            }
        }
        // If no item has either image, an empty URL and a null focal point reach the loader
        // together with the placeholder drawable.
        ImageLoader.load(newsCategoryViewHolder.image, focalPoint, imageUrl, R.drawable.ic_image_placeholder2);
    }
}
