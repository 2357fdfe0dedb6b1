/*
 * Shows one match's stats as a list. onCreateView builds the RecyclerView, adapter and shared
 * repository that loadStats needs; loadStats runs on each onResume and on each RefreshEvent
 * received between onStart and onStop. It feeds a per-match BehaviorSubject from a StatsFeedSource
 * and, after a one-second delay, hands its lists to the adapter on the main thread. onStop clears
 * the load subscriptions, and onResume also reports a screen view to whichever analytics are
 * enabled.
 */
package app.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ItemActions;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;
import display.DensityUtil;
import app.events.RefreshEvent;
import app.feed.BaseRepository;
import app.feed.EmptySourcesRepository;
import app.feed.StatsFeedSource;
import firebase.FirebaseHolder;
import base.UiTarget;
import io.reactivex.functions.Consumer;
import app.itemsummary.ItemSummaryAdapter;
import app.list.ListItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import teamtab.TeamTabFragment;
import io.reactivex.schedulers.Schedulers;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatsListFragment extends UiTarget {
    
    /**
     * Shared EmptySourcesRepository assigned in onCreateView; loadStats reads its pendingRequests
     * map, so the view must exist before any load.
     */
    public EmptySourcesRepository repository;
    /**
     * Subscription of the latest load, also kept in compositeDisposable; onStop treats a non-null
     * value as proof that at least one load has run.
     */
    public Disposable disposable;
    /**
     * Taken from the "drupal_id" argument and sent to both analytics; null when no arguments were
     * supplied.
     */
    public String drupalId;
    /**
     * Taken from the "match_id" argument; it keys the cached subject and selects the feed, so
     * loads for the same match share one subject.
     */
    public String matchId;

    public ItemActions statsListener;

    public MatchesListFragment.OnMatchesListFragmentInteractionListener matchesListener;

    public TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener teamTabListener;

    public ItemSummaryAdapter adapter;


    /**
     * Collects every load subscription; onStop clears it and later loads keep adding to the same
     * instance.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public RecyclerView recyclerView;
    public View noContentContainer;

    /**
     * Hidden on an empty list, on any error and on completion; a non-empty list goes through
     * onLoadFinished instead.
     */
    public View progressBarContainer;
    public ArrayList items;
    public Context context;


    @SuppressLint("CheckResult")
    public final void loadStats() {
        showLoading();

        EmptySourcesRepository repo = this.repository;
        String matchId = this.matchId;

        // One cached subject per match
        HashMap<String, BehaviorSubject<List<ListItem>>> map = repo.pendingRequests;
        BehaviorSubject<List<ListItem>> subject;

        // Reusing the subject means a new subscription, as on each onResume, first receives the
        // last list it emitted, since a BehaviorSubject replays its latest value.
        if(map.containsKey(matchId)) {
            subject = map.get(matchId);
        } else {
            subject = BehaviorSubject.create();
            map.put(matchId, subject);
        }

        ArrayList<Observable> arrayList = new ArrayList<>(0);
        arrayList.clear();

        // The feed for this match, built on the shared repository; Observable.create runs it as
        // the subscribe callback for each subscriber.
        StatsFeedSource feedSource = new StatsFeedSource(repo, matchId);

        Observable eventSource = Observable.create( feedSource );

        final Observable subscribeOn = eventSource.subscribeOn(Schedulers.io());
        subscribeOn.observeOn(Schedulers.computation());
        arrayList.add(eventSource);

        BaseRepository.loadAll(subject, (List) arrayList);

        final Observable<List<ListItem>> subscribeOn2 = subject.subscribeOn(Schedulers.io());

        TimeUnit unit = TimeUnit.MILLISECONDS;
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }

        // Results are delivered no earlier than one second after subscribing
        final Observable<Long> observeOn = Observable.timer(Math.max(1000L, 0L), unit, Schedulers.computation());

        // The cached subject's stream, subscribed once the one-second timer above has fired.
        final Observable<List<ListItem>> subscribeOn3 = subscribeOn2.delaySubscription(observeOn)
                .observeOn(AndroidSchedulers.mainThread());

        Disposable observer;

        // Runs on the main thread because of the observeOn above, so it may touch views directly.
        Consumer<Object> onItems = new Consumer<Object>() {
            @Override
            public final void accept(Object obj) throws Exception {
                List<ListItem> list = (List) obj;
                // An empty list shows the no-content view and hides the
                // progress bar. It leaves the adapter untouched, so earlier rows
                // stay.
                if (list.size() == 0) {
                    StatsListFragment.this.noContentContainer.setVisibility(View.VISIBLE);
                    StatsListFragment.this.progressBarContainer.setVisibility(View.GONE);
                } else {
                    // A non-empty list replaces the adapter's rows, then the inherited
                    // onLoadFinished runs.
                    StatsListFragment.this.adapter.updateItems(list);
                    StatsListFragment.this.onLoadFinished();
                }
            }
        };

        // Example: an error whose message is exactly "feed_error_404" shows the no-content view
        // and hides the progress bar; any other error only hides the progress bar, so the previous
        // rows remain.
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable obj) throws Exception {

                if ("feed_error_404".equals(obj.getMessage())) {
                    StatsListFragment.this.noContentContainer.setVisibility(View.VISIBLE);
                }
                StatsListFragment.this.progressBarContainer.setVisibility(View.GONE);

            }
        };

        // Subscribing starts the one-second timer; the completion handler hides the progress bar
        // just as the error handler does.
        observer = subscribeOn3.subscribe(onItems
                , onError, () -> StatsListFragment.this.progressBarContainer.setVisibility(View.GONE));

        disposable = observer;

        compositeDisposable.add(observer);


    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The same context must implement all three interfaces; if any is missing, nothing is
        // assigned and attachment fails with a RuntimeException.
        if (context instanceof ItemActions
                && context instanceof TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener
                && context instanceof MatchesListFragment.OnMatchesListFragmentInteractionListener) {
            this.statsListener = (ItemActions) context;
            this.teamTabListener = (TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener) context;
            this.matchesListener = (MatchesListFragment.OnMatchesListFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString()
                + " must implement OnBlueBirdsListFragmentInteractionListener && TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener && MatchesListFragment.OnMatchesListFragmentInteractionListener");
    }


    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments both ids stay null, and loadStats then keys its subject by null, which
        // HashMap accepts.
        if (getArguments() != null) {
            this.matchId = getArguments().getString("match_id");
            this.drupalId = getArguments().getString("drupal_id");
        }
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup viewGroup,
                                   @Nullable Bundle bundle) {
        View view;
        // Inflates with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_stats_list, viewGroup, false);
        }


        this.context = view.getContext();

        this.progressBarContainer = view.findViewById(R.id.container_progress_bar);
        this.noContentContainer = view.findViewById(R.id.container_no_content);
        this.noContentView = this.noContentContainer;
        this.progressView = this.progressBarContainer;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Fixed size lets RecyclerView skip relayout of itself when the rows change; nested
        // scrolling off keeps it from passing scrolls to a scrolling parent.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.items = new ArrayList<>(0);
        final int screenWidth = DensityUtil.getScreenWidth();
        // Receives the three host listeners captured in onAttach, so onAttach must have run before
        // this.
        this.adapter = new ItemSummaryAdapter(this.context,
                screenWidth, this.items,
                this.statsListener, this.teamTabListener, this.matchesListener, 1);
        this.recyclerView.setAdapter(this.adapter);

        // Lazily create the shared repository
        Context context = this.context;
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance; later fragments reuse the first one built.
        if (EmptySourcesRepository.instance == null) {
            synchronized (EmptySourcesRepository.class) {
                if (EmptySourcesRepository.instance == null) {
                    EmptySourcesRepository.instance = new EmptySourcesRepository(context);
                }
            }
        }
        this.repository = EmptySourcesRepository.instance;
        return view;
    }


    /**
     * Only statsListener is cleared; the other two listener fields keep their host reference.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.statsListener = null;
    }

    /**
     * Delivered on the main thread; each event adds a further load subscription, and earlier ones
     * remain in compositeDisposable until onStop clears them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        loadStats();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadStats();
        final AnalyticsBase analyticsInstance = FensatroAnalytics.instance;
        final String str = this.drupalId;
        final String str2 = this.matchId;
        final String eventId = ConcatHelpers.randomUuid("toString(...)");
        // The Fensatro event goes through the inherited trackEvent with fixed fields "screens",
        // "match_stats", "view"; each identifier is set only when its id is non-null.
        if(analyticsInstance.fensatroEnabled) {
            CcaEventData ccaEventData = new CcaEventData();

            CcaEventHelper.setEventFields(ccaEventData, "screens", "match_stats", "view");
            if (str != null) {
                ccaEventData.setIdentifier1(str);
            }
            if (str2 != null) {
                ccaEventData.setIdentifier2(str2);
            }
            trackEvent(eventId, ccaEventData);
        }
        // Firebase receives "screens_view_match_stats" with drupalId under the "Match ID" key when
        // present, and nothing is logged while FirebaseHolder has no instance.
        if (analyticsInstance.firebaseEnabled) {
            Bundle bundle = new Bundle();
            if (str != null) {

                bundle.putString("Match ID", str);
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("screens_view_match_stats", bundle);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so the check keeps repeated onStart
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Disposes all load subscriptions so no results arrive while stopped. onResume
        // starts a new one.
        if (this.compositeDisposable != null && this.disposable != null) {
            // clear, unlike dispose, leaves the composite usable so the next loadStats can add to
            // it.
            this.compositeDisposable.clear();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
