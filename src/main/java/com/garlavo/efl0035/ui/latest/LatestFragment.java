package com.garlavo.efl0035.ui.latest;

import analytics.FensatroAnalytics;

import analyticshelpers.EventDataHelper;
import analyticshelpers.EventIdHelper;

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

import basefragments.UiTarget;

import callbacks.Callbacks;

import clublist.ClubListListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import disposables.DisposableBag;

import display.DensityUtil;

import eventhandling.EventSubscriber;

import eventsources.EventSource;

import app.feed.BaseRepository;
import app.feed.FeedCache;

import io.reactivex.l_2;

import java.util.ArrayList;
import java.util.List;

import latestcallbacks.LatestErrorConsumer;
import latestcallbacks.LatestItemsConsumer;

import listitems.ListItem;

import messages.MessageEvent;

import observers.ConsumerPair;

import org.greenrobot.eventbus.ThreadMode;

import schedulers.AppSchedulers;

import subjects.ResultSubject;

import app.itemsummary.ItemSummaryAdapter;

import teamtab.TeamTabFragment;

import firebase.FirebaseHolder;

import uischedulers.UiSchedulers;

/**
 * This screen lists the latest fixtures and news items. The host activity must provide all three
 * listeners it hands to the adapter.
 */
public class LatestFragment extends UiTarget
{
    public Context context;
    public RecyclerView recyclerView;
    public int tintColor;
    public ArrayList<ListItem> items;
    public FeedCache cache;
    public ItemSummaryAdapter adapter;
    public final DisposableBag disposables = new DisposableBag();

    public ClubListListener clubListListener;
    public TeamTabFragment.TeamTabListener teamTabListener;
    public MatchesListFragment.OnMatchesListFragmentInteractionListener matchesListListener;
    public ConsumerPair subscription;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If the host lacks any one of the three interfaces, attaching fails with
        // RuntimeException.
        if (context instanceof ClubListListener && context instanceof TeamTabFragment.TeamTabListener && context instanceof MatchesListFragment.OnMatchesListFragmentInteractionListener){
            clubListListener = (ClubListListener) context;
            teamTabListener = (TeamTabFragment.TeamTabListener) context;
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
        // An existing view is reused instead of being inflated again.
        final View root = getView() != null ? getView() : inflater.inflate(R.layout.fragment_base_list, container, false);
        context = root.getContext();

        new Handler();

        tintColor = ContextCompat.getColor(context, R.color.label_primary);

        this.recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager llManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(llManager);

        this.items = new ArrayList<>(0);
        // The adapter receives this same list instance.
        this.adapter = new ItemSummaryAdapter(context, DensityUtil.currentDensity(), items, clubListListener, teamTabListener, matchesListListener, 1);
        recyclerView.setAdapter(adapter);
        // lazily created shared cache instance
        if (FeedCache.instance == null) {
            synchronized (FeedCache.class) {
                // The instance is checked again inside the lock, so threads that race past the
                // first check still create only one cache.
                if (FeedCache.instance == null) {
                    FeedCache.instance = new FeedCache(context);
                }
            }
        }
        cache = FeedCache.instance;
        return root;
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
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

        ResultSubject<List<ListItem>> cached;
        // The subject is stored under a fixed key and shared across resumes. A resume therefore
        // joins the earlier or in-flight load instead of creating a new subject.
        if (cache.pendingRequests.containsKey("latest_fragment")){
            cached = cache.pendingRequests.get("latest_fragment");
        } else {
            cached = new ResultSubject<>();
            cache.pendingRequests.put("latest_fragment", cached);
        }

        final ArrayList<l_2> flowables = new ArrayList<>(0);
        flowables.clear();

        final l_2 fixtureSource = new EventSource<>(new androidx.core.view.inputmethod.a_2(cache, 2));
        fixtureSource.m(AppSchedulers.subscribeScheduler).h(AppSchedulers.observeScheduler);
        flowables.add(fixtureSource);

        final l_2 newsItemSource = new EventSource<>(new androidx.room.rxjava3.c_2(cache, 0));
        newsItemSource.m(AppSchedulers.subscribeScheduler).h(AppSchedulers.observeScheduler);
        flowables.add(newsItemSource);

        // Both sources feed the same shared subject.
        BaseRepository.loadAll(cached, flowables);

        l_2 flowable = cached.m(AppSchedulers.subscribeScheduler).h(UiSchedulers.main());

        ConsumerPair observer = new ConsumerPair<>(new LatestItemsConsumer(this), new LatestErrorConsumer(), Callbacks.defaultCompletion);
        flowable.c(observer);
        // The observer is kept so that onStop disposes only this subscription and leaves the rest
        // of the bag alone.
        subscription = observer;
        disposables.add(observer);

        FensatroAnalytics settings = FensatroAnalytics.instance;
        String eventId = EventIdHelper.newEventId("toString(...)");
        // The CCA and Firebase events are independent, and each is gated by its own setting.
        if (settings.fensatroEnabled) {
            CcaEventData data = new CcaEventData(null, null, null, null, null, null, null, null, null, null, null, null,
                    null, 8191, null);
            EventDataHelper.fill(data, "screens", "news_timeline", "view");
            trackEvent(eventId, data);
        }
        if (settings.firebaseEnabled) {
            String eventName = EventDataHelper.toEventName(" ", "compile(...)", "screens_view_news_timeline", "_", "replaceAll(...)");
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            // When no FirebaseAnalytics instance is held, the event is skipped.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, null);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // subscription stays null until the first onResume, so the null check guards a stop that
        // comes before any resume.
        if ((disposables != null) && (subscription != null)) {
            disposables.removeAndDispose(subscription);
        }
    }

}
