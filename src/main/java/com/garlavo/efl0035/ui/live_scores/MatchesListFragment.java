/*
 * Shows one page of the live scores pager: the matches for the date range given in the
 * "date_range" argument. Each resume, pull-to-refresh or RefreshEvent from the EventBus calls
 * loadMatches. That method shows loading and asks MatchRepository2 for the range's matches.
 * Results go to a UiUpdateConsumer and errors to a ResultConsumer2, both built with this fragment.
 * The host must implement OnMatchesListFragmentInteractionListener, whose reference goes into the
 * adapter for row clicks. Requests are cleared and the EventBus registration dropped in onStop.
 */
package com.garlavo.efl0035.ui.live_scores;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;
import base.UiTarget;
import app.events.RefreshEvent;
import app.feed.MatchRepository2;
import app.feed.ResultConsumer2;
import app.feed.message.ListEntry;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;
import firebase.FirebaseHolder;
import app.ui.updates.UiUpdateConsumer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchesListFragment extends UiTarget
{
    public static final int INITIAL_INDEX = 0;

    /**
     * Replaced in onCreate by the argument, which is null if the bundle lacks the key; then the
     * request gets a null range.
     */
    public String dateRange = "";
    public Context context;
    /**
     * Holds only the latest request; earlier ones stay in disposables until onStop clears them.
     */
    public Disposable matchesSubscription;
    public RecyclerView recyclerView;
    public MatchesListAdapter adapter;
    public MatchRepository2 dataManager;
    public OnMatchesListFragmentInteractionListener listener;
    public SwipeRefreshLayout refreshLayout;
    public View progressBar;
    public View emptyView;
    public int primaryColor;
    public int secondaryColor;

    public MatchesListFragment() {

        super();
    }

    /**
     * Gathers every load since the last onStop, since each loadMatches adds one and none is
     * removed before then.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            dateRange = getArguments().getString("date_range");

        // getContext is non-null here because onCreate follows onAttach. These colours feed the
        // refresh spinner.
        primaryColor = ContextCompat.getColor(getContext(), R.color.wba_blue);
        secondaryColor = ContextCompat.getColor(getContext(), R.color.fill_secondary);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_matcheslist, container, false);

        context = view.getContext();
        progressBar = view.findViewById(R.id.container_progress_bar);
        // emptyView and the inherited noContentView both get the no-content container, and the
        // inherited progressView gets the progress container. All are set before the first load,
        // which starts in onResume.
        noContentView = emptyView = view.findViewById(R.id.container_no_content);
        progressView = progressBar;

        refreshLayout = view.findViewById(R.id.swiperefresh);
        refreshLayout.setColorSchemeColors(primaryColor, secondaryColor, primaryColor);

        // Set up the RecyclerView and its adapter
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listener was set in onAttach, which runs before onCreateView, so the adapter gets the
        // host. The adapter keeps that reference even after onDetach nulls the field here.
        adapter = new MatchesListAdapter(context, new ArrayList<ListEntry>(0), listener);
        recyclerView.setAdapter(adapter);

        // Must be set before onResume calls loadMatches, which reads dataManager.
        dataManager = MatchRepository2.getInstance2(context);
        // Pulling to refresh runs the same loadMatches as onResume.
        refreshLayout.setOnRefreshListener(this::loadMatches);
        return view;
    }

    /**
     * Throws a RuntimeException naming the context when the host does not implement the interface,
     * so this fragment cannot attach to a host without it.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        if (context instanceof OnMatchesListFragmentInteractionListener)
            listener = (OnMatchesListFragmentInteractionListener)context;
        else
            throw new RuntimeException(context.toString() + " must implement OnMatchesListFragmentInteractionListener");
    }

    @Override
    public void onDetach() {

        super.onDetach();
        this.listener = null;
    }

    public interface OnMatchesListFragmentInteractionListener {

        void onMatchClicked();
    }

    @Override
    public void onResume() {

        super.onResume();
        loadMatches();

        AnalyticsBase settings = FensatroAnalytics.instance;
        String eventId = ConcatHelpers.randomUuid("toString(...)");
        if (settings.fensatroEnabled) {
            CcaEventData data = new CcaEventData();
            CcaEventHelper.setEventFields(data, "screens", "live_scores_day", "view");
            trackEvent(eventId, data);
        }
        if (settings.firebaseEnabled) {
            String eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_live_scores_day", "_", "replaceAll(...)");
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, null);
            }
        }
    }

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {

        super.onStart();
        if (EventBus.getDefault().isRegistered(this) == false)
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        super.onStop();
        // Every pending request is disposed here; the bag stays usable for the next load.
        if (disposables != null)
            disposables.clear();

        // Remove unwanted notifications
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers each RefreshEvent on the main thread, the same thread from which
     * onResume and pull-to-refresh call loadMatches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {

        loadMatches();
    }


    /**
     * Progress shows before the request. Results use the io and the main-thread schedulers, and
     * each call replaces matchesSubscription.
     */
    public void loadMatches() {

        // showLoading runs on the caller's thread before the request is built.
        showLoading();

        // Load matches for the date range
        matchesSubscription = dataManager.loadMatches(110, dateRange, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UiUpdateConsumer(this, 0), new ResultConsumer2(this, 2), Functions.EMPTY_ACTION);

        disposables.add(matchesSubscription);
    }
}
