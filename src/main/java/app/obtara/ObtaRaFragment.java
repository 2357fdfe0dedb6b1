/*
 * Shows the summary items for one match in a RecyclerView. onCreateView builds the views and
 * adapter and obtains the shared MatchSourcesRepository. Each onResume subscribes to that
 * repository's subject for the match and to its status stream, routes results to FeedListConsumer,
 * FeedErrorConsumer and HideProgressAction, and logs a screen view. One resume's subscriptions are
 * grouped in loadRequest inside disposables, so the next resume or onStop can remove them. onStart
 * and onStop register and unregister the fragment with the default EventBus.
 */
package app.obtara;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.MatchSourcesRepository;
import app.feed.StatusObserver;
import app.helpers.ConcatHelpers;
import app.itemsummary.ItemSummaryAdapter;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;

import base.UiTarget;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import display.DensityUtil;

import events.MessageEvent;


import app.actions.ItemActions;



import java.util.ArrayList;
import java.util.List;


import app.helpers.CcaEventHelper;
import app.list.ListItem;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.feed.FixtureWatcher;

import teamtab.TeamTabFragment;

import firebase.FirebaseHolder;

public class ObtaRaFragment extends UiTarget {
    public ItemSummaryAdapter adapter;
    public TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener teamTabListener;
    public View noContentView;
    public View progressBar;
    public MatchesListFragment.OnMatchesListFragmentInteractionListener matchesListener;
    /**
     * Read from the match_id argument in onCreate. It stays null when the fragment has no
     * arguments. It keys the repository's pendingRequests map.
     */
    public String matchId;
    public ItemActions footballListener;
    /**
     * The list handed to the adapter when it is built. It starts empty in onCreateView.
     */
    public ArrayList items;
    /**
     * Created once per fragment and kept across resumes. CompositeDisposable.remove also disposes
     * what it removes, which is how old subscriptions are cancelled.
     */
    public final CompositeDisposable disposables;
    public MatchSourcesRepository cache;
    /**
     * The group of subscriptions made by the latest onResume.
     */
    public Disposable loadRequest;
    /**
     * Read from the drupal_id argument. It is used only for the analytics events in onResume.
     */
    public String drupalId;
    public Context context;
    public RecyclerView recyclerView;

    public ObtaRaFragment() {
        this.disposables = new CompositeDisposable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement all three listener interfaces. Otherwise attaching fails with a
        // RuntimeException and no listener is stored.
        if ((context instanceof ItemActions) && ((context instanceof TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener) && (context instanceof MatchesListFragment.OnMatchesListFragmentInteractionListener))) {
            this.footballListener = (ItemActions) context;
            this.teamTabListener = (TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener) context;
            this.matchesListener = (MatchesListFragment.OnMatchesListFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement FootballFragment.OnBlueBirdsListFragmentInteractionListener && TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener && MatchesListFragment.OnMatchesListFragmentInteractionListener");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.footballListener = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.matchId = getArguments().getString("match_id");
            this.drupalId = getArguments().getString("drupal_id");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // If the fragment already has a view, that view is reused instead of inflating a new
        // layout.
        if (this.getView() != null) {
            rootView = this.getView();
        } else {
            rootView = inflater.inflate(R.layout.fragment_overview_list, container, false);
        }
        this.context = rootView.getContext();
        new Handler();
        progressBar = rootView.findViewById(R.id.container_progress_bar);
        // These views are also stored in the inherited noContentView and progressView fields.
        super.noContentView = noContentView = rootView.findViewById(R.id.container_no_content);
        this.progressView = this.progressBar;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        items = new ArrayList(0);
        int itemViewWidth = DensityUtil.getItemViewWidth();
        // onAttach runs before onCreateView, so the three listeners passed here are already set
        // from the host.
        adapter = new ItemSummaryAdapter(context, itemViewWidth,
                items, footballListener, teamTabListener, matchesListener, 1);
        recyclerView.setAdapter(adapter);
        // Lazily creates the shared repository (double-checked locking)
        if (MatchSourcesRepository.instance == null) {
            synchronized (MatchSourcesRepository.class) {
                if (MatchSourcesRepository.instance == null) {
                    MatchSourcesRepository.instance = new MatchSourcesRepository(this.context);
                }
            }
        }
        // Every fragment instance shares this single repository.
        cache = MatchSourcesRepository.instance;
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.showLoading();
        MatchSourcesRepository matchSourcesRepository = this.cache;
        String matchId = this.matchId;
        BehaviorSubject<List<ListItem>> subject;
        // Reuses the subject already stored for this match, so a later resume gets the same
        // stream. A BehaviorSubject replays its latest list to each new subscriber.
        if (matchSourcesRepository.pendingRequests.containsKey(matchId)) {
            subject = matchSourcesRepository.pendingRequests.get(matchId);
        } else {
            subject = BehaviorSubject.create();
            matchSourcesRepository.pendingRequests.put(matchId, subject);
        }
        FixtureWatcher statusHolder = matchSourcesRepository.statusHolder;
        Observable statusChanges;
        // The status subject is read under statusHolder's monitor.
        synchronized (statusHolder) {
            statusChanges = statusHolder.subject;
        }
        Scheduler backgroundScheduler = Schedulers.io();
        // Removing the previous group disposes its subscriptions, so repeated resumes do not leave
        // several active subscriptions.
        if (this.loadRequest != null) {
            this.disposables.remove(this.loadRequest);
        }
        final CompositeDisposable request = new CompositeDisposable();
        // Status values are subscribed on io, handled on computation, and have consecutive
        // duplicates dropped. Each distinct value goes to StatusObserver together with the
        // repository, match id and subject.
        statusChanges.subscribeOn(backgroundScheduler).observeOn(Schedulers.computation()).distinctUntilChanged()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // subscribe with an Observer returns nothing, so the upstream disposable
                        // is captured here to let disposing request cancel the status stream.
                        request.add(d);
                    }
                })
                .subscribe(new StatusObserver(matchSourcesRepository, matchId, subject));
        // Results are delivered on the main thread because the consumers change views.
        Observable<List<ListItem>> overviewItems = subject.subscribeOn(backgroundScheduler).observeOn(AndroidSchedulers.mainThread());
        // onNext goes to FeedListConsumer, onError to FeedErrorConsumer, and onComplete to
        // HideProgressAction.
        Disposable pair = overviewItems.subscribe(new FeedListConsumer(this), new FeedErrorConsumer(this), new HideProgressAction(this));
        request.add(pair);
        this.loadRequest = request;
        this.disposables.add(request);
        FensatroAnalytics fensatroAnalytics = FensatroAnalytics.instance;
        String string = this.drupalId;
        String string2 = this.matchId;
        // The value from ConcatHelpers.randomUuid is passed to trackEvent as its first argument.
        String string3 = ConcatHelpers.randomUuid("toString(...)");
        // The CCA event is sent only when fensatroEnabled is set. drupalId becomes identifier1 and
        // matchId becomes identifier2, each only when it is non-null.
        if (fensatroAnalytics.fensatroEnabled) {
            CcaEventData ccaEventData = new CcaEventData();
            CcaEventHelper.setEventFields(ccaEventData, "screens", "match_overview", "view");
            if (string != null) {
                ccaEventData.setIdentifier1(string);
            }
            if (string2 != null) {
                ccaEventData.setIdentifier2(string2);
            }
            trackEvent(string3, ccaEventData);
        }
        // The Firebase event needs both firebaseEnabled and a non-null
        // FirebaseHolder.firebaseAnalytics. Its "Match ID" parameter carries drupalId, not
        // matchId.
        if (fensatroAnalytics.firebaseEnabled) {
            Bundle params = new Bundle();
            if (string != null) {
                params.putString("Match ID", string);
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("screens_view_match_overview", params);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only the current load group is removed, and thereby disposed. disposables itself stays
        // usable for the next onResume.
        if (this.disposables != null && this.loadRequest != null) {
            this.disposables.remove(this.loadRequest);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
