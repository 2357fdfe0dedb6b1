/*
 * Binds a loaded news feed to an article fragment. It sets the header views first: play button and
 * its click action, date, title, category and a background image chosen by priority. It then maps
 * each known content block to an Observable that will produce its view, and appends a trailing
 * spacer source and an empty source. All sources are merged, switched to the main thread and
 * handed to a ViewAddObserver, together with the fragment's content container and a
 * CarouselContentListener. The container is cleared first, so binding again replaces the earlier
 * body rather than adding to it.
 */
package com.garlavo.efl0035.ui.news.news_carousel;

import android.view.View;
import android.widget.LinearLayout;

import com.garlavo.efl0035.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import carousel.CarouselContentListener;
import app.dates.DateFormatter;
import app.itemsummary.ActionClickListener2;
import app.itemsummary.EventClickListener;
import images.ImageLoader;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FocalPoint;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldContent;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

import app.ui2.ArticleHtmlSubscriber;
import app.ui2.ContentViewSubscriber;
import app.ui2.NewsCarouselAdapter;
import app.ui2.NewsItemSource;
import app.ui2.ViewAddObserver;

public final class FeedBindingConsumer implements Consumer<Object> {
    public final NewsArticleFragment fragment;
    public FeedBindingConsumer(NewsArticleFragment fragment) { this.fragment = fragment; }
    @Override public void accept(Object value) throws Exception {
        // The cast throws ClassCastException for any non-NewsFeed value, while a null value passes
        // the cast and is skipped by the check below.
        NewsFeed feed = (NewsFeed) value;
        if (feed != null) {
            String title = feed.getTitle() != null ? feed.getTitle() : "";
            // Either video kind shows the button; INVISIBLE rather than GONE keeps its layout
            // space for ordinary articles.
            if (feed.isaVideo() || feed.isaRemoteVideo()) fragment.playButton.setVisibility(View.VISIBLE);
            else fragment.playButton.setVisibility(View.INVISIBLE);
            // A native video needs its whole hero chain down to the entry id; if that chain or the
            // remote-video chain below is incomplete, no click listener is set here.
            if (feed.isaVideo() && feed.getFieldHero() != null && feed.getFieldHero().getFieldHeroMedia() != null
                    && feed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity() != null
                    && feed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity().getFieldCcEntryId() != null) {
                String videoId = feed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity().getFieldCcEntryId();
                fragment.playButton.setOnClickListener(new EventClickListener(5, this, videoId));
            } else if (feed.isaRemoteVideo() && feed.getFieldHero() != null && feed.getFieldHero().getFieldHeroMedia() != null
                    && feed.getFieldHero().getFieldHeroMedia().getFieldMediaOembedVideo() != null) {
                String videoId = feed.getFieldHero().getFieldHeroMedia().getFieldMediaOembedVideo();
                fragment.playButton.setOnClickListener(new ActionClickListener2(6, this, videoId));
            }
            FieldMediaImage backgroundImage;
            String backgroundImageUrl;
            // Background image priority: native video thumbnail, then hero image, then the feed's
            // own image. For example, a plain article with no hero falls to the last branch.
            if (feed.isaVideo() && feed.getFieldHero() != null && feed.getFieldHero().getFieldHeroMedia() != null
                    && feed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity() != null
                    && feed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity().getFieldCcThumbnailImage() != null) {
                backgroundImage = feed.getFieldHero().getFieldHeroMedia().getFieldMediaCcVideoEntity().getFieldCcThumbnailImage();
                backgroundImageUrl = fragment.contentHelper.getImageUri(backgroundImage);
            } else if (feed.getFieldHero() != null && feed.getFieldHero().getFieldHeroImage() != null) {
                backgroundImage = feed.getFieldHero().getFieldHeroImage().getFieldMediaImage();
                backgroundImageUrl = fragment.contentHelper.getImageUri(backgroundImage);
            } else {
                // Here the URL falls back to "" when any link is missing, yet the media image
                // object is kept when present so its focal point can still be read below.
                FieldImage fieldImage = feed.getFieldImage();
                backgroundImageUrl = fieldImage != null && fieldImage.getFieldMediaImage() != null
                        && fieldImage.getFieldMediaImage().getUriCc960x540() != null
                        ? fieldImage.getFieldMediaImage().getUriCc960x540() : "";
                backgroundImage = fieldImage != null ? fieldImage.getFieldMediaImage() : null;
            }
            // With no image from any branch, the focal point is null and ImageLoader gets only the
            // URL and placeholder.
            FocalPoint focalPoint = backgroundImage != null ? backgroundImage.getFocalPoint() : null;
            String createdText = DateFormatter.formatDate(feed.getCreated());
            fragment.timeLabel.setText(createdText);
            fragment.titleLabel.setText(title);
            ImageLoader.load(fragment.headerImage, focalPoint, backgroundImageUrl, R.drawable.ic_image_placeholder2);
            // A missing, null or empty category name all show the fixed label "News".
            if (feed.getFieldCategory() != null && feed.getFieldCategory().getName() != null
                    && !feed.getFieldCategory().getName().isEmpty()) {
                String categoryName = feed.getFieldCategory().getName() != null ? feed.getFieldCategory().getName() : "";
                fragment.categoryLabel.setText(categoryName);
            } else {
                fragment.categoryLabel.setText("News");
            }
            NewsCarouselAdapter renderer = fragment.contentRenderer;
            LinearLayout container = fragment.contentContainer;
            // The listener wraps this consumer and goes to the observer that receives the merged
            // views.
            CarouselContentListener callback = new CarouselContentListener(this);
            List<FieldContent> contents = feed.getFieldContent();
            String id = feed.getId();
            // The alias, or "" when absent, is passed with the feed id only to textarea blocks.
            String path = feed.getPath() != null && feed.getPath().getAlias() != null ? feed.getPath().getAlias() : "";
            // Clearing before building new sources keeps a repeated bind from stacking a second
            // copy of the body.
            container.removeAllViews();
            ArrayList<Observable<Object>> sources = new ArrayList<>(0);
            sources.clear();
            if (contents != null) {
                for (int i = 0; i < contents.size(); i += 1) {
                    FieldContent content = contents.get(i);
                    // A null type becomes "", which matches no case, so typeIndex stays -1 and the
                    // default branch skips the block.
                    String contentType = content.getType() != null ? content.getType() : "";
                    int typeIndex = -1;
                    // The mapping runs in two steps, from type string to index and then from index
                    // to source. full_media and full_image share one path, and block_quote and
                    // accordions differ only in the last NewsItemSource argument (0 versus 1).
                    switch (contentType) {
                        case "block_quote":
                            typeIndex = 5;
                            break;
                        case "full_media":
                            typeIndex = 4;
                            break;
                        case "full_image":
                            typeIndex = 3;
                            break;
                        case "accordions":
                            typeIndex = 2;
                            break;
                        case "textarea":
                            typeIndex = 1;
                            break;
                        case "cc_poll_reference":
                            typeIndex = 0;
                            break;
                    }
                    // Observable.create defers each block's work until merge subscribes to it.
                    Observable<Object> source = null;
                    switch (typeIndex) {
                        case 5:
                            source = Observable.create(new NewsItemSource(renderer, content, 0));
                            source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                            break;
                        case 4:
                        case 3:
                            source = Observable.create(new ContentViewSubscriber(renderer, content, 0));
                            source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                            break;
                        case 2:
                            source = Observable.create(new NewsItemSource(renderer, content, 1));
                            source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                            break;
                        case 1:
                            source = Observable.create(new ArticleHtmlSubscriber(renderer, content, id, path));
                            source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                            break;
                        case 0:
                            source = Observable.create(new ContentViewSubscriber(renderer, content, 1));
                            source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                            break;
                        default:
                            // Unknown content types are skipped
                            continue;
                    }
                    // Only blocks of a recognised type reach this point, so sources holds one
                    // entry per known block.
                    sources.add(source);
                }
            }
            // The spacer is inflated with no parent and emitted as one more view, so the article
            // body ends with blank space.
            Observable<Object> trailingSource = Observable.create(emitter -> {
                emitter.onNext(android.view.LayoutInflater.from(renderer.context).inflate(R.layout.view_news_empty_space, null));
                emitter.onComplete();
            });
            trailingSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
            sources.add(trailingSource);
            // The block after the article: the merged class's case 3 body is not in the project, so
            // it adds no view.
            Observable<Object> feedSource = Observable.create(emitter -> emitter.onComplete());
            feedSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
            sources.add(feedSource);
            // merge subscribes to every source and forwards their items as they arrive, so views
            // reach the observer in emission order rather than strictly in list order.
            Observable.merge(sources).observeOn(
                    AndroidSchedulers.mainThread()
            ).subscribe(new ViewAddObserver(container, callback));
            int nid = feed.getNid();
        }
    }
}
