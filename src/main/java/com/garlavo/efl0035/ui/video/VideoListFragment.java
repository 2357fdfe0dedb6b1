/*
 * Shows the main video list: a live-stream card followed by the video sections. onCreateView
 * builds the views, attaches the shared repository, records the first fully visible position into
 * repository.page while scrolling and may open a notification prompt. Each onResume shows loading
 * and runs two sources in sequence, the live-stream status then the section cache, collecting
 * their item lists into a BehaviorSubject that a VideoListConsumer observes on the main thread.
 * Every subscription goes into one CompositeDisposable that onPause clears, so each resume
 * rebuilds the list from scratch.
 */
package com.garlavo.efl0035.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedManager;
import app.feed.ListAccumulatingObserver;
import app.feed.SectionsObserver;
import app.feed.StatsTypeConsumer;
import app.feed.VideoFeedRepository;
import app.feed2.VideoSectionCache;

import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.notifications.NotificationPromptActivity;

import consumers.VideoListConsumer;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import items.FeedItem;



import prefs.Preferences;



import java.util.ArrayList;

public class VideoListFragment extends BaseVideoListFragment {

    public VideoFeedAdapter adapter;
    public RecyclerView recyclerView;
    public VideoListInteractionListener listener;

    public View progressContainer;
    public VideoFeedRepository repository;
    public int screenWidth;

    /**
     * Cleared rather than disposed on pause, so the same container keeps accepting subscriptions
     * on later resumes.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof VideoListInteractionListener) {
            this.listener = (VideoListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnVideoListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);

        Context context = rootView.getContext();

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        /* Views */
        progressContainer = rootView.findViewById(R.id.container_progress_bar);
        // These fields are inherited; progressView is the same view as progressContainer.
        noContentView = rootView.findViewById(R.id.container_no_content);
        progressView = progressContainer;

        /* Repository */
        if (VideoFeedRepository.instance == null) {
            // Same double-checked creation as in the category list, so both fragments share one
            // repository.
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
        adapter = new VideoFeedAdapter(context, items, screenWidth, listener);
        recyclerView.setAdapter(adapter);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dX, int dY) {
                super.onScrolled(view, dX, dY);

                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                if (layoutManager != null) {
                    Integer pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // NO_POSITION (-1) comes back when no item is fully visible, and the previous
                    // page value is kept; with item 4 fully visible at the top, page becomes 4.
                    if (pos != RecyclerView.NO_POSITION) {
                        repository.page = pos;
                    }
                }
            }
        });


        // The prompt opens only when the preference flag is off, the device runs Android 13 (API
        // 33) or later, where notification permission is granted at runtime, and the permission is
        // not yet granted; it opens again on each view creation that meets these.
        if (!Preferences.isEnabled(requireContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(requireContext(), NotificationPromptActivity.class));
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        showLoading();

        // Merge the stored and the freshly loaded items into one list before showing them
        BehaviorSubject subject = BehaviorSubject.create();
        ArrayList loadedItems = new ArrayList<>(0);
        ArrayList sources = new ArrayList<>(0);
        sources.clear();
        FeedManager manager = repository.cacheManager;
        // The live-stream card, from the first status of the live-stream store
        sources.add(Observable.create(emitter -> {
            ArrayList items = new ArrayList<>(0);
            // Tying the inner subscription to the emitter means disposing the concat chain also
            // disposes this status subscription.
            emitter.setDisposable(manager.liveStreamStore.statusSubject.firstElement()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StatsTypeConsumer(manager, items, emitter), error -> {
                        emitter.onNext(items);
                        emitter.onComplete();
                    }));
        }));
        // The video sections, from the section cache
        sources.add(Observable.create(emitter -> {
            ArrayList items = new ArrayList<>(0);
            VideoSectionCache store = repository.settingsStore;
            Observable query;
            // The lock covers only building the query; subscribing to it happens outside the lock.
            synchronized (store) {
                query = store.loadVideoSections();
            }
            query.subscribeOn(Schedulers.io()).doOnSubscribe(d -> emitter.setDisposable((Disposable) d))
                    .subscribe(new SectionsObserver(repository, items, emitter));
        }));
        // Concat subscribes to the sources one after the other, so the sections load starts only
        // once the live-stream source completes and its items come first.
        Observable.concat(sources).doOnSubscribe(d -> disposables.add((Disposable) d))
                .subscribe(new ListAccumulatingObserver(loadedItems, subject));
        disposables.add(subject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoListConsumer(this)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes the concat chain and the consumer subscription together, leaving the container
        // ready for the next onResume.
        disposables.clear();
    }
}
