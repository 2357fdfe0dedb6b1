/*
 * Shows one news article inside a carousel page and prefetches the next article for a preview
 * strip at the bottom. onCreate reads the article path and the next-article path from the
 * arguments. onCreateView binds the views, shows an animated placeholder page in a WebView while
 * loading, and attaches the share, preview, next-page and app-bar listeners. onResume loads the
 * current article and, when there is one, the next article, each on background schedulers, hands
 * the first result to a consumer on the main thread, and then logs a view event. Both loads live
 * in one CompositeDisposable that onPause clears, so every resume subscribes and logs again.
 */
package com.garlavo.efl0035.ui.news.news_carousel;

import app.feed.ActionDispatcher;
import app.feed.NewsRepository;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;
import app.ui.updates.UiUpdateConsumer;
import app.ui2.NewsCarouselAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import analytics.FensatroAnalytics;

import base.UiTarget;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import content.ContentHelper;
import content.WebViewTouchListener;

import display.DensityUtil;

import effects.AppBarOffsetListener;
import effects.PreviewPreDrawListener;

import firebase.FirebaseHolder;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import listeners.CardClickHandler;

import app.campaign.UtmCampaignConfig;
import app.ui2.PlaybackHelper;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;
import othermedia.android.clubcast_lib.fensatro_widgets.NoScrollWebView;

public class NewsArticleFragment extends UiTarget implements NewsCarouselActivity.CarouselItemHost {
    public static final int DEFAULT_INDEX = 0;
    /** The same start value under the name the next-article preview's consumer reads. */
    public static final int INITIAL_VALUE = 0;
    public String nextNewsPath = "";
    public View contentTextContainer;
    public int position;
    public boolean appBarExpanded = true;
    public NewsCarouselActivity.CarouselHost callback;
    public ContentHelper contentHelper;
    public NoScrollWebView loaderWebView;
    public Handler handler;
    public Context context;
    public AppBarLayout appBarLayout;
    public View topContainer;
    public CcImageView headerImage;
    public View shareContainer;
    public View articleContent;
    /**
     * Set to this fragment before the renderer is built, so clicks inside the rendered article
     * body come back through onCarouselItem.
     */
    public NewsCarouselActivity.CarouselItemHost contentCallback;
    public LabelView titleLabel;
    public LabelView timeLabel;
    public LinearLayout contentContainer;
    public int screenWidth;
    /**
     * The article key: passed to NewsRepository.getArticle, appended to the base URL when sharing,
     * and sent as the page id in both analytics events.
     */
    public String newsPath = "";
    public LabelView previewTitleLabel;
    public LabelView categoryLabel;
    public LabelView previewTimeLabel;
    public View bottomPreview;
    public ImageView playButton;
    public CardClickHandler cardClickHandler;
    public NewsRepository newsRepository;
    public NewsCarouselAdapter contentRenderer;
    /**
     * True only when the next path is neither empty nor the "none_1@" value. For example, "" gives
     * false, "none_1@" gives false, and "abc" gives true.
     */
    public boolean hasNext = false;
    /**
     * Holds the subscriptions started in onResume. clear() disposes them but keeps the container
     * usable, so a later onResume can add new ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The arguments must be read here, before onCreateView and onResume run, because both use
        // newsPath and nextNewsPath.
        super.onCreate(savedInstanceState);
        // Without this flag the fragment would not receive onOptionsItemSelected callbacks.
        this.setHasOptionsMenu(true);
        this.newsPath = this.getArguments().getString("news_path");
        this.getArguments().getInt("position");
        this.nextNewsPath = this.getArguments().getString("next_news_path");
        // Calls equals on the argument value itself, so the "next_news_path" argument is expected
        // to be present.
        this.hasNext = !this.nextNewsPath.equals("none_1@") && !this.nextNewsPath.isEmpty();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_news_article, container, false);
        this.context = rootView.getContext();
        // A Handler built with no arguments binds to the current thread's Looper, which here is
        // the main thread running onCreateView.
        this.handler = new Handler();
        this.screenWidth = DensityUtil.getScreenWidth();
        this.contentHelper = new ContentHelper(this.context);
        this.newsRepository = NewsRepository.getInstance(this.context);
        this.cardClickHandler = new CardClickHandler();
        // This must happen before the next line, because the renderer keeps this callback for
        // click dispatch.
        this.contentCallback = this;
        this.contentRenderer = new NewsCarouselAdapter(this.context, this.screenWidth, this.contentCallback);
        this.getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        new ArrayList<>(0);
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.appBarLayout = (AppBarLayout)rootView.findViewById(R.id.appbar);
        this.topContainer = rootView.findViewById(R.id.container_top);
        this.shareContainer = rootView.findViewById(R.id.container_share);
        this.headerImage = (CcImageView)this.topContainer.findViewById(R.id.iw_header_main_image);
        this.playButton = (ImageView)this.topContainer.findViewById(R.id.iw_playbutton);
        this.contentTextContainer = rootView.findViewById(R.id.container_content_text);
        this.articleContent = rootView.findViewById(R.id.content_news_article);
        this.titleLabel = (LabelView)rootView.findViewById(R.id.lv_title);
        this.timeLabel = (LabelView)rootView.findViewById(R.id.lv_time);
        this.categoryLabel = (LabelView)rootView.findViewById(R.id.lv_category);
        this.bottomPreview = rootView.findViewById(R.id.view_news_bottom_preview);
        this.previewTitleLabel = (LabelView)this.bottomPreview.findViewById(R.id.preview_title);
        // Searched inside bottomPreview, so this resolves the preview's own lv_time view and not
        // one elsewhere in the layout.
        this.previewTimeLabel = (LabelView)this.bottomPreview.findViewById(R.id.lv_time);
        // INVISIBLE rather than GONE keeps the preview measured and laid out. The pre-draw
        // listener below then has real bounds to work with before the preview is shown.
        this.bottomPreview.setVisibility(View.INVISIBLE);
        this.loaderWebView = (NoScrollWebView)rootView.findViewById(R.id.webview_loaderspinner);
        this.contentContainer = (LinearLayout)this.articleContent.findViewById(R.id.container_content);
        // The title is read when the user taps, not when the listener is set, so it reflects
        // whatever title has been bound by then. With title T, base URL B and path P, the text is
        // "T", a newline, then "BP".
        this.shareContainer.setOnClickListener(v -> {
            // Shares the article's title and link through the system chooser.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, this.titleLabel.getText().toString());
            send.putExtra(Intent.EXTRA_TEXT, this.titleLabel.getText() + "\n" + app.config.AppConfig.Companion.getConfig().baseUrl() + this.newsPath);
            startActivity(Intent.createChooser(send, null));
        });

        // Show animated placeholder lines in the web view while the article loads
        NoScrollWebView webView = this.loaderWebView;
        // The template's {{MAIN-CONTENT}} slot is filled with placeholder divs. Their CSS sweeps a
        // gradient across each bar every 2s, and the "short" ones are drawn at 70% width to look
        // like paragraph ends.
        String html = "<!DOCTYPE HTML>\n<html>\n\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n    <title>News</title>\n    <style>\n        @font-face {\n            font-family: 'SummerLovingSansw';\n            font-weight: regular;\n            src: url('Summer Loving Sans.otf');\n        }\n\n        body {\n            margin: 0;\n            font: 18px nunitosansregular;\n            background: #FAFAFA;\n            color: @color/background_quaternary;\n            -webkit-touch-callout: none\n        }\n\n        h1,\n        h2,\n        h3,\n        h4,\n        h5,\n        h6 {\n            font-family: 'SummerLovingSans-Regular';\n            font-weight: regular;\n        }\n\n        a {\n            text-decoration: none;\n            color: #D5B108\n        }\n\n        img {\n            width: 100%;\n            height: auto\n        }\n\n        table {\n            border-collapse: collapse;\n        }\n\n        table,\n        th,\n        td {\n            border: 1px solid #7E97B3;\n            margin-bottom: 16px;\n        }\n\n        th,\n        td {\n            padding: 8px;\n        }\n\n        .main-content {\n            padding: 0 16px 0 16px;\n            -webkit-margin-before: 0;\n            line-height: 133%\n        }\n\n        .main-content>p:first-of-type {\n            font-weight: bold\n        }\n\n        .placeholder {\n            display: block;\n            width: 100%;\n            height: 8px;\n            margin-bottom: 16px;\n            background: linear-gradient(290deg, #F4F4F4, #F4F4F4 45%, #CCCCCC, #F4F4F4 55%, #F4F4F4);\n            background-size: 300% 300%;\n            background-attachment: fixed;\n            -webkit-animation: Loading 2s infinite\n        }\n\n        .placeholder.short {\n            width: 70%;\n            margin-bottom: 30px\n        }\n\n        .main-content>.placeholder:first-child {\n            margin-top: 24px\n        }\n\n        .carbon_app_element {\n            margin: 16px 0\n        }\n\n        .carbon_app_embed_container {\n            position: relative;\n            width: 100%;\n            height: 0;\n            padding-top: 56.25%;\n            /* 16:9 aspect ratio */\n        }\n\n        .carbon_app_embed {\n            position: absolute;\n            top: 0;\n            left: 0;\n            bottom: 0;\n            right: 0;\n            width: 100%;\n            height: 100%\n        }\n\n        .carbon_accordion {\n            color: #002F68;\n            background: #002F681F;\n            font-size: 18px;\n            font-weight: bold;\n            text-transform: uppercase;\n            padding: 16px;\n            width: 100%;\n            text-align: left;\n            border: none;\n            outline: none;\n            transition: 0.3s;\n        }\n\n        .carbon_accordion.active {\n            background: #002F683F;\n        }\n\n        .carbon_accordion:after {\n            content: '\\002B';\n            float: right;\n            margin-left: 16px;\n        }\n\n        .carbon_accordion.active:after {\n            content: \"\\2212\";\n        }\n\n        .carbon_accordion_panel {\n            padding: 0 16px;\n            max-height: 0;\n            opacity: 0;\n            overflow: hidden;\n            transition: max-height 0.3s ease-in-out, opacity 0.3s ease-in-out;\n        }\n\n        @-webkit-keyframes Loading {\n            0% {\n                background-position: 100%\n            }\n            100% {\n                background-position: 0%\n            }\n        }\n\n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            .main-content {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n\n        @media only screen and (min-width: 711px) {\n            .main-content {\n                width: 608px;\n                margin: 0 auto\n            }\n        }\n\n        @media (inverted-colors) {\n            img,\n            video {\n                filter: invert(100)\n            }\n        }\n\n        @media (prefers-color-scheme: dark) {\n            body {\n                background: #001E38;\n                color: #FEFEFE\n            }\n            a {\n                color: #FFD700\n            }\n            table,\n            th,\n            td {\n                border: 1px solid #7E888F;\n            }\n            .placeholder {\n                background: linear-gradient(290deg, #000022, #000022 45%, #001433, #000022 55%, #000022);\n                background-size: 300% 300%;\n                background-attachment: fixed;\n                -webkit-animation: Loading 2s infinite\n            }\n            .carbon_accordion {\n                color: #FFF;\n                background: #FFFFFF1F;\n            }\n            .carbon_accordion.active {\n                background: #FFFFFF3F;\n            }\n        }\n\n        {{ADDITIONAL-STYLE}}\n\n    </style>\n</head>\n\n<body>\n    <div class=\"main-content\">{{MAIN-CONTENT}}</div>\n    <script type=\"text/javascript\">\n        var acc = document.getElementsByClassName(\"carbon_accordion\");\n        var i;\n        for (i = 0; i < acc.length; i++) {\n            acc[i].addEventListener(\"click\", function() {\n                this.classList.toggle(\"active\");\n                var panel = this.nextElementSibling;\n                if (panel.style.maxHeight) {\n                    panel.style.maxHeight = null;\n                } else {\n                    panel.style.maxHeight = panel.scrollHeight + \"px\";\n                }\n                if (panel.style.opacity) {\n                    panel.style.opacity = null;\n                } else {\n                    panel.style.opacity = \"1\";\n                }\n            });\n        }\n\n        function wrap(el, wrapper) {\n            el.parentNode.insertBefore(wrapper, el);\n            wrapper.appendChild(el);\n            wrapper.classList.add('table-scroll');\n        }\n        document.querySelectorAll('table').forEach(table => wrap(table, document.createElement('div')));\n    </script></body>\n\n</html>\n"
                .replace("{{MAIN-CONTENT}}",
                "<div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div>");
        WebSettings settings = webView.getSettings();
        // Lets the template's script run; it wires up accordion toggles and wraps tables, and on
        // the placeholder page it finds neither.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollContainer(false);
        // The loader page is never served from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnTouchListener(new WebViewTouchListener());
        // The base URL makes the relative font src in the CSS resolve against the app's fonts
        // asset folder. No history URL is passed.
        webView.loadDataWithBaseURL("file:///android_asset/fonts/", html, "text/html", "UTF-8", null);

        this.bottomPreview.setVisibility(View.INVISIBLE);
        // A 10dp shadow radius is converted to pixels here, so the pre-draw listener works in
        // screen pixels.
        final float mShadowRadius = DensityUtil.dpToPx(10.0F);
        // The pre-draw, click and offset listeners each receive this fragment, so they act on its
        // fields and views.
        this.bottomPreview.getViewTreeObserver().addOnPreDrawListener(new PreviewPreDrawListener(this, mShadowRadius));
        this.bottomPreview.setOnClickListener(new NextPageClickListener(this));
        this.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        return rootView;
    }

    /**
     * Clicks inside the article body: 1 opens an image or link, 2 another article by its alias, 4
     * plays a video entry.
     */
    @Override
    public final void onCarouselItem(int code, String value) {
        switch (code) {
            case 1:
                new UtmCampaignConfig(this.context).openUrl(value);
                break;
            case 2:
                Intent intent = new Intent(this.context, NewsCarouselActivity.class);
                intent.putExtra("news_category_id", "");
                intent.putExtra("news_path", value);
                startActivity(intent);
                break;
            case 4:
                new PlaybackHelper(this.context).requestPlayback(value);
                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_settings is consumed by returning true with no further action. Every other item
        // falls through to the superclass.
        return id == R.id.action_settings ? true : super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Disposing here stops a pending load from binding views or logging after the fragment is
        // paused. Because onResume subscribes again, each return to this page reloads the article.
        this.disposables.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        NewsRepository repository = this.newsRepository;
        String encryptedNewsPath = this.newsPath;
        Observable<NewsFeed> articleSource;
        // getArticle is called while holding the shared repository instance's monitor. Only
        // building the Observable is guarded; its emissions happen later on the schedulers below.
        synchronized (repository) {
            articleSource = repository.getArticle(encryptedNewsPath);
        }
        Scheduler workScheduler = Schedulers.io();
        Observable<NewsFeed> subscribedSource = articleSource.subscribeOn(workScheduler);
        Scheduler deliveryScheduler = Schedulers.computation();
        Observable<NewsFeed> observedSource = subscribedSource.observeOn(deliveryScheduler);
        // Subscription work runs on io, items hop to computation, and firstElement takes just the
        // first NewsFeed and disposes the upstream. Only the result is delivered on the main
        // thread, where views may be touched. If the source completes empty, only the no-op
        // completion action runs, nothing is bound, and the loader stays visible.
        Maybe<NewsFeed> article = observedSource.firstElement().observeOn(AndroidSchedulers.mainThread());
        FeedBindingConsumer onArticle = new FeedBindingConsumer(this);
        // On failure the error is logged and the placeholder WebView is hidden, so the loader does
        // not animate forever.
        io.reactivex.functions.Consumer<Throwable> onError = error -> {
            Log.e("NewsArticleFragment", "Article load failed", error);
            this.loaderWebView.setVisibility(View.GONE);
        };
        io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
        this.disposables.add(article.subscribe(onArticle, onError, onComplete));

        // Load the next article as well, if there is one
        String next = this.nextNewsPath;
        // Applies the same test as hasNext, plus a null check, so the prefetch is skipped when
        // there is no next article.
        if (next != null && !next.isEmpty() && !this.nextNewsPath.equals("none_1@")) {
            NewsRepository nextRepository = this.newsRepository;
            String nextPath = this.nextNewsPath;
            Observable<NewsFeed> nextSource;
            synchronized (nextRepository) {
                nextSource = nextRepository.getArticle(nextPath);
            }
            // Reuses the same io and computation schedulers as the main article load.
            Observable<NewsFeed> nextObserved = nextSource.subscribeOn(workScheduler).observeOn(deliveryScheduler);
            Maybe<NewsFeed> nextArticle = nextObserved.firstElement().observeOn(AndroidSchedulers.mainThread());
            ActionDispatcher onNextArticle = new ActionDispatcher(this, 4);
            UiUpdateConsumer onNextError = new UiUpdateConsumer(this, 2);
            // The next article's result goes to ActionDispatcher and its error to
            // UiUpdateConsumer, each built with this fragment and an integer code. Both land in
            // the same container, so onPause cancels this load too.
            this.disposables.add(nextArticle.subscribe(onNextArticle, onNextError, onComplete));
        }

        FensatroAnalytics analyticsManager = FensatroAnalytics.instance;
        String pageId = this.newsPath;
        // The id for this view event, passed to trackEvent together with the event data.
        String eventId = ConcatHelpers.randomUuid("toString(...)");
        boolean hasAnalytics = analyticsManager.fensatroEnabled;
        // The two analytics backends are gated independently, so either one, both or neither may
        // record this view.
        if (hasAnalytics) {
            CcaEventData eventData = new CcaEventData();
            CcaEventHelper.setEventFields(eventData, "content", "news_article", "view");
            // The page identifier is set only when a path exists; otherwise the event is sent
            // without it.
            if (pageId != null) {
                eventData.setIdentifier2(pageId);
            }

            this.trackEvent(eventId, eventData);
        }

        hasAnalytics = analyticsManager.firebaseEnabled;
        if (hasAnalytics) {
            Bundle parameter = new Bundle();
            if (pageId != null) {
                parameter.putString("Path", pageId);
            }

            // The static holder may still be null. In that case the Firebase event is skipped even
            // though its flag is on.
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("content_view_news_article", parameter);
            }
        }
    }
}
