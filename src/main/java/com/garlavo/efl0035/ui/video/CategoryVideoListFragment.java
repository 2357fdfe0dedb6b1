/*
 * Shows the videos of one category in a vertical list. onAttach requires the host to implement
 * VideoListInteractionListener, onCreate reads the category id from the arguments, and
 * onCreateView builds the list with an empty adapter and the shared VideoFeedRepository. Each
 * onResume shows loading, starts a load for that category on the io scheduler, hands results to a
 * CategoryVideoConsumer on the main thread and logs a screen-view event. onPause disposes that
 * load, so every resume starts a fresh one.
 */
package com.garlavo.efl0035.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;

import app.feed.VideoFeedRepository;
import app.feed.LoadSubscriber;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;

import firebase.FirebaseHolder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import consumers.CategoryVideoConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import items.FeedItem;




import java.util.ArrayList;

public class CategoryVideoListFragment extends BaseVideoListFragment {

    public VideoFeedAdapter adapter;
    public RecyclerView recyclerView;
    public VideoListInteractionListener listener;

    public VideoFeedRepository repository;
    public String categoryId;
    public int screenWidth;

    private Disposable loadDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later, since the adapter and item callbacks depend on
        // this listener.
        if (context instanceof VideoListInteractionListener) {
            this.listener = (VideoListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnVideoListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set; VideoCategoryActivity supplies it under
            // "category_id".
            categoryId = getArguments().getString("category_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);

        Context context = rootView.getContext();

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        /* Repository */
        if (VideoFeedRepository.instance == null) {
            // The second null check inside the lock keeps two fragments building views at the same
            // time from each creating a repository; both list fragments share this one instance.
            synchronized (VideoFeedRepository.class) {
                if (VideoFeedRepository.instance == null) {
                    VideoFeedRepository.instance = new VideoFeedRepository(context);
                }
            }
        }
        repository = VideoFeedRepository.instance;

        /* Recycler View */
        recyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        ArrayList<FeedItem> items = new ArrayList<>(0);
        // The adapter starts with no items and receives the listener captured in onAttach, so item
        // events reach the host activity.
        adapter = new VideoFeedAdapter(context, items, screenWidth, listener);
        recyclerView.setAdapter(adapter);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing here stops a load started in onResume from delivering to a paused fragment;
        // nulling it makes a second pause a no-op.
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        showLoading();

        // Loads for the category id read in onCreate, from the repository set up in onCreateView.
        LoadSubscriber loader = new LoadSubscriber(1, repository, categoryId);
        loadDisposable = Observable.create(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CategoryVideoConsumer(this));

        AnalyticsBase analytics = FensatroAnalytics.instance;
        // A new screen id is made on every resume and passed with the screen-view event.
        String screenId = ConcatHelpers.randomUuid("toString(...)");
        if (analytics.fensatroEnabled) {
            CcaEventData data = new CcaEventData();
            CcaEventHelper.setEventFields(data, "screens", "videos_list", "view");
            trackEvent(screenId, data);
        }

        // The Firebase event is logged with no parameters and is skipped when no FirebaseAnalytics
        // instance is held.
        if (analytics.firebaseEnabled) {
            String eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_videos_list", "_", "replaceAll(...)");
            FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, null);
            }
        }
    }
}
