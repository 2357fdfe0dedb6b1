/*
 * Shows a scrolling list of summary cards built from two feeds, the event ticker and the event
 * timeline. onCreateView sets up a RecyclerView whose ItemSummaryAdapter wraps an initially empty
 * list, and takes the process-wide FeedCache, creating it on first use. Each onResume reuses or
 * registers a BehaviorSubject under "latest_fragment" in the cache's pendingRequests and passes
 * it, with both feed sources, to BaseRepository.loadAll. It then delivers the subject's lists on
 * the main thread to LatestItemsConsumer. The adapter needs the three host listeners, so onAttach
 * must have run before onCreateView; onResume also logs a screen-view event to whichever analytics
 * back ends are enabled.
 */
package com.garlavo.efl0035.ui.latest;

import analytics.FensatroAnalytics;

import app.actions.ItemActions;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import base.UiTarget;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import display.DensityUtil;

import app.feed.BaseRepository;
import app.feed.FeedCache;
import app.feed.ResultConsumer;
import app.feed.TickerFeedConsumer;
import app.feed2.EventTickerCache;
import app.feed2.EventTimelineCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import app.list.ListItem;

import latestcallbacks.LatestErrorConsumer;
import latestcallbacks.LatestItemsConsumer;

import events.MessageEvent;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.itemsummary.ItemSummaryAdapter;

import teamtab.TeamTabFragment;

import firebase.FirebaseHolder;

/**
 * Expects its host activity to implement ItemActions and both listener interfaces that onAttach
 * checks.
 */
public class LatestFragment extends UiTarget
{
    public Context context;
    public RecyclerView recyclerView;
    public int tintColor;
    /**
     * The same list instance is handed to the adapter, so its contents are what the RecyclerView
     * shows.
     */
    public ArrayList<ListItem> items;
    public FeedCache cache;
    public ItemSummaryAdapter adapter;
    /**
     * Holds the main-thread subscription made in onResume; onStop takes it out again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ItemActions clubListListener;
    public TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener teamTabListener;
    public MatchesListFragment.OnMatchesListFragmentInteractionListener matchesListListener;
    /**
     * Latest subscription from onResume, kept so onStop can remove exactly that one from the
     * composite.
     */
    public Disposable subscription;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this the framework would not call onCreateOptionsMenu, and the Explorer item
        // would never be added.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // All three interfaces are checked together, so a host missing any one of them fails here
        // at attach time rather than later inside the adapter.
        if (context instanceof ItemActions && context instanceof TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener && context instanceof MatchesListFragment.OnMatchesListFragmentInteractionListener){
            clubListListener = (ItemActions) context;
            teamTabListener = (TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener) context;
            matchesListListener = (MatchesListFragment.OnMatchesListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnBlueBirdsListFragmentInteractionListener"
                                       + " && TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener"
                                       + " && MatchesListFragment.OnMatchesListFragmentInteractionListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        clubListListener = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses an existing view if there is one; otherwise it inflates without attaching,
        // because the framework attaches the returned view itself.
        final View root = getView() != null ? getView() : inflater.inflate(R.layout.fragment_base_list, container, false);
        // This context is used below for the colour, the layout manager, the adapter and a new
        // FeedCache.
        context = root.getContext();

        new Handler();

        // Resolved once here and read later by onCreateOptionsMenu, which therefore depends on the
        // view having been created.
        tintColor = ContextCompat.getColor(context, R.color.label_primary);

        this.recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager llManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(llManager);

        this.items = new ArrayList<>(0);
        // The list starts empty, so the adapter shows no cards until the items consumer fills it.
        this.adapter = new ItemSummaryAdapter(context, DensityUtil.currentDensity(), items, clubListListener, teamTabListener, matchesListListener, 1);
        recyclerView.setAdapter(adapter);
        // lazily created shared cache instance
        if (FeedCache.Companion.getCurrent() == null) {
            // The second null check inside the lock means two callers racing past the first check
            // still create only one FeedCache.
            synchronized (FeedCache.class) {
                if (FeedCache.Companion.getCurrent() == null) {
                    FeedCache.Companion.setCurrent(new FeedCache(context));
                }
            }
        }
        // Read after the block so the field holds the shared instance whether it was created here
        // or earlier.
        cache = FeedCache.Companion.getCurrent();
        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){

    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        Context context = this.context;
        Integer tint = tintColor;
        VectorDrawableCompat vdcExplorer = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_explore, (Resources.Theme) null);
        if (tint != null) {
            vdcExplorer.setTint(tint);
        }
        MenuItem explore = menu.add(Menu.NONE, 34737234, 0, "Explorer");
        // SHOW_AS_ACTION_ALWAYS keeps the Explorer icon in the app bar instead of the overflow
        // menu.
        explore.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        explore.setIcon(vdcExplorer);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        BehaviorSubject<List<ListItem>> cached;
        // A BehaviorSubject replays its last value, so reusing the registered one lets a returning
        // screen get the previous list at once while the feeds load again.
        if (cache.pendingRequests.containsKey("latest_fragment")){
            cached = cache.pendingRequests.get("latest_fragment");
        } else {
            cached = BehaviorSubject.create();
            cache.pendingRequests.put("latest_fragment", cached);
        }

        // Collects both feed sources for BaseRepository.loadAll, ticker first and timeline second.
        final ArrayList<Observable<?>> flowables = new ArrayList<>(0);
        flowables.clear();

        // The event ticker (the store's latest feed) as one ticker card.
        final EventTickerCache tickerStore = cache.getSettings();
        // The ticker query is made lazily on subscription. TickerFeedConsumer turns each
        // EventTickerFeed into cards in tickerItems and reports through the outer emitter.
        final Observable<?> fixtureSource = Observable.create((ObservableEmitter<List<ListItem>> emitter) -> {
            ArrayList<ListItem> tickerItems = new ArrayList<>(0);
            Observable<EventTickerFeed> query;
            // The lock is held only while the query observable is obtained, not while it runs.
            synchronized (tickerStore) {
                query = tickerStore.loadEventTickers();
            }
            // setDisposable ties the inner query to the outer emitter, so disposing the outer
            // stream also cancels the query.
            emitter.setDisposable(query.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe(new TickerFeedConsumer(emitter, tickerItems), emitter::onError, Functions.EMPTY_ACTION));
        });
        flowables.add(fixtureSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()));

        // The timeline feed, each entry as its card (news, quiz, poll).
        final FeedCache feedCache = cache;
        final Observable<?> newsItemSource = Observable.create((ObservableEmitter<Object> emitter) -> {
            ArrayList<ListItem> timelineItems = new ArrayList<>(0);
            // The timeline repository comes from the same shared cache, and ResultConsumer also
            // receives that cache.
            EventTimelineCache feedRepository = feedCache.mRepository;
            Observable<List<EventTimelineFeed>> feed;
            synchronized (feedRepository) {
                feed = feedRepository.loadTimeline();
            }
            emitter.setDisposable(feed.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe(new ResultConsumer(timelineItems, feedCache, emitter), emitter::onError, Functions.EMPTY_ACTION));
        });
        flowables.add(newsItemSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()));

        // Hands over the subject the UI subscribes to below, together with both sources.
        BaseRepository.loadAll(cached, flowables);

        // Results are observed on the main thread so LatestItemsConsumer can update the adapter
        // and views.
        Observable<List<ListItem>> flowable = cached.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Disposable observer = flowable.subscribe(new LatestItemsConsumer(this), new LatestErrorConsumer(), Functions.EMPTY_ACTION);
        // Kept in both the field and the composite, so each onStop removes the subscription made
        // by the matching onResume.
        subscription = observer;
        disposables.add(observer);

        FensatroAnalytics settings = FensatroAnalytics.instance;
        // A fresh id is generated on each resume and passed to trackEvent.
        String eventId = ConcatHelpers.randomUuid("toString(...)");
        // Fensatro gets a "screens" / "news_timeline" / "view" event, built only when that back
        // end is enabled.
        if (settings.fensatroEnabled) {
            CcaEventData data = new CcaEventData();
            CcaEventHelper.setEventFields(data, "screens", "news_timeline", "view");
            trackEvent(eventId, data);
        }
        if (settings.firebaseEnabled) {
            // The Firebase event name is derived from the literal "screens_view_news_timeline"
            // through CcaEventHelper.regexReplaceAll, with a space and an underscore as its other
            // arguments.
            String eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_news_timeline", "_", "replaceAll(...)");
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            // Logging is skipped while FirebaseHolder has no analytics instance.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, null);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // subscription is null if onStop runs before any onResume. In RxJava 2,
        // CompositeDisposable.remove also disposes what it removes, which stops delivery to
        // LatestItemsConsumer.
        if ((disposables != null) && (subscription != null)) {
            disposables.remove(subscription);
        }
    }

}
