/*
 * A fragment that loads one category's news from NewsRepository off the main thread, shows
 * progress while loading, and reports a screen view to each enabled analytics backend. The
 * lifecycle order matters. onCreate reads the category path, onAttach takes both listeners from
 * the host before onCreateView hands them to NewsAdapter2, onResume starts a new load every time,
 * and onPause removes that load's subscription. The fragment and NewsAdapter2 share the items
 * list, and showContent checks the adapter's list to choose between content and the empty view.
 */
package app.news.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;

import display.DensityUtil;
import app.feed.ActionDispatcher;
import app.feed.NewsRepository;
import firebase.FirebaseHolder;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;
import base.UiTarget;
import app.ui.decoration.SpacingItemDecoration;
import app.ui.updates.UiUpdateConsumer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import app.listitems.ListItem2;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.Clubcast_Item;

/**
 * Vertical news list of the category whose id comes as "arg_path". The host activity must implement
 * both listener interfaces.
 */
public class NewsListFragment extends UiTarget {
    public static final int DEFAULT_INDEX = 0;
    public Context context;
    public ArrayList<ListItem2> items;
    public OnNewsListFragmentInteractionListener listener;
    public NewsListFragment.OnActionInteractionListener contentListener;
    /**
     * Created in the constructor, so it exists before any load adds to it or onPause removes from
     * it.
     */
    public final CompositeDisposable disposables;
    public Disposable subscription;
    public NewsAdapter2 adapter;
    public NewsRepository dataSource;
    public View progressBar;
    public int screenWidth;
    public String path;

    public NewsListFragment()  {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation; if getArguments() returns null, this line throws
        // a NullPointerException.
        path = getArguments().getString("arg_path");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        Context context = view.getContext();
        this.context = context;
        dataSource = NewsRepository.getInstance(context);
        items = new ArrayList<>(0);
        progressBar = view.findViewById(R.id.container_progress_bar);
        noContentView = view.findViewById(R.id.container_no_content);
        // The progress view used by the loading state is the same view kept in progressBar.
        progressView = progressBar;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        RecyclerView dataList = (RecyclerView)view.findViewById(R.id.recyclerview);
        dataList.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(context));
        // The listeners passed here were set in onAttach, which runs before onCreateView.
        adapter = new NewsAdapter2(context, screenWidth, items, contentListener, listener);
        dataList.setAdapter((RecyclerView.Adapter)adapter);
        dataList.setNestedScrollingEnabled(false);
        // This tells RecyclerView that adapter changes do not alter the list's own size, so it can
        // skip a full relayout.
        dataList.setHasFixedSize(true);
        // 8dp is converted to pixels and truncated, and becomes the gap added by the decoration.
        int itemsSpace = (int)DensityUtil.dpToPx(8);
        dataList.addItemDecoration((RecyclerView.ItemDecoration)new SpacingItemDecoration(itemsSpace));
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails unless the host implements both interfaces; after this check, both casts
        // succeed.
        if (!(context instanceof OnNewsListFragmentInteractionListener) || !(context instanceof NewsListFragment.OnActionInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement onNewsListFragmentInteraction and OnActionInteractionListener");
        } else {
            listener = (OnNewsListFragmentInteractionListener)context;
            contentListener = (NewsListFragment.OnActionInteractionListener)context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user returns to the screen.
        loadNews();
        AnalyticsBase analytics = FensatroAnalytics.instance;
        String screenName = ConcatHelpers.randomUuid("toString(...)");
        // Each backend is gated by its own flag, so both, one or neither may log the view.
        if (analytics.fensatroEnabled) {
            CcaEventData newsListView = new CcaEventData();
            CcaEventHelper.setEventFields(newsListView, "screens", "news_list", "view");
            trackEvent(screenName, newsListView);
        }
        if (analytics.firebaseEnabled) {
            String firebaseEvent = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_news_list", "_", "replaceAll(...)");
            FirebaseAnalytics firebase = FirebaseHolder.firebaseAnalytics;
            // When FirebaseHolder holds no instance, the Firebase event is skipped.
            if (firebase != null) {
                firebase.logEvent(firebaseEvent, null);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CompositeDisposable compositeDisposable = disposables;
        if (compositeDisposable != null) {
            // CompositeDisposable.remove also disposes the subscription, so a pending delivery
            // stops while the fragment is paused.
            Disposable consumerPair = subscription;
            if (consumerPair != null) {
                compositeDisposable.remove(consumerPair);
            }
        }
    }

    @SuppressLint(value={"CheckResult"})
    public void loadNews() {
        // The loading state is shown before subscribing, so it is visible until a result or an
        // error arrives.
        showLoading();
        // Query the repository in the background and deliver the result on the main thread
        NewsRepository repository = dataSource;
        // The category's full list, fetched on io, as the list's entries.
        Observable<Object> news = Observable.create(emitter -> {
            Observable<?> feed;
            // Locking on the repository object keeps this fetchCategory call from running at the
            // same time as any other code that locks the same object.
            synchronized (repository) {
                feed = repository.fetchCategory(path);
            }
            // Linking the inner subscription to the emitter means that disposing the outer
            // subscription also disposes the repository feed.
            emitter.setDisposable(feed.subscribeOn(Schedulers.io()).subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Values go to ActionDispatcher and errors go to UiUpdateConsumer, while completion does
        // nothing.
        Disposable consumer = news.subscribe(
                new ActionDispatcher(this, 3),
                new UiUpdateConsumer(this, 1),
                Functions.EMPTY_ACTION
        );
        // Only the latest subscription is kept here for onPause; each resume overwrites it with
        // the new one.
        subscription = consumer;
        disposables.add(consumer);
    }

    /**
     * Ends the loading state once the news arrived: with none, the "no content" view shows.
     */
    public void showContent() {
        onLoadFinished();
        noContentView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public interface OnActionInteractionListener {
        public void onAction();
    }

    public interface OnNewsListFragmentInteractionListener {
        /**
         * NewsItemClickListener calls this with the item bound to the tapped card.
         */
        public void onNewsItemClick(Clubcast_Item feedItem);
    }
}
