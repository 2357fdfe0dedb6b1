/*
 * Gathers many single-method callbacks into one class: Rx mappers, consumers and sources, Task
 * continuations, scroll and refresh listeners, and player, display and session listeners. Each
 * instance holds one object c, which every method casts to what its role needs. In methods that
 * serve several roles, the selector a picks the branch. Methods without a when, such as test,
 * onDisplayChanged and onScrollChange, ignore a. Some branches take shared locks, namely the
 * players hash lock, the repository monitors and the pending-events lock. Session finishing hands
 * off to a background coroutine.
 */
package androidx.room.rxjava3

import analytics.SessionFinishTask
import analytics.SessionTracker
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import caching.HashTrackingRepository
import callbacks.TaskCallback
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kaltura.playkit.h_2
import com.garlavo.efl0035.ui.live_scores.LiveScoresPage
import com.garlavo.efl0035.ui.news.news_carousel.NewsCarouselPage
import com.garlavo.efl0035.ui.singlesignon.RegisterActivity
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import comparison.ItemDiffer
import completion.TaskCompletionDispatcher
import coroutines.BackgroundScope
import coroutines.CoroutineLauncher
import eventstore.PendingEvents
import eventupload.EventUploader
import feedloaders.FeedTransform
import feedloaders.RepositoryFeedLoader
import feedloaders.RepositoryFeedObserver
import feedloaders.SourceFeedErrorHandler
import feedloaders.SourceFeedItemHandler
import feedloaders.SourceFeedLoader
import feedloaders.TransformedFeedErrorHandler
import feedloaders.TransformedFeedItemHandler
import feedloaders.TransformedFeedLoader
import framerelease.FrameReleaseHelper
import io.reactivex.m
import io.reactivex.n
import mediasession.SessionHost
import mediautil.ListenerRegistry
import mediautil.MediaLog
import messaging.PushTokenProvider
import newslist.NewsListHelper
import observers.CallbackObserver
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails
import player.PlayerController
import player.PlayerEvents
import playerdata.PlayerData
import reactive.DeferredSource
import app.feed2.PlayersRepository
import repository.UserRepository
import rxcallbacks.ElementConsumer
import rxcallbacks.ElementMapper
import rxcallbacks.ElementPairTest
import rxfunctions.CallbackDefaults
import rxoperators.CreatedObservable
import rxoperators.TransformedObservable
import schedulers.AppSchedulers
import sessiontimer.ResultListener

/**
 * An instance is only usable through the methods that match the c it was built with; any other
 * method fails on its cast.
 */
class c_2(
    @JvmField val c: Any?,
    @JvmField val a: Int
) :
    TaskCallback, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>,
    PlayerController.Callback, ListenerRegistry.Notification, FrameReleaseHelper.DisplayWatcher.Listener,
    com.kaltura.playkit.c_2.b, SessionHost.Callback, ElementMapper, SwipeRefreshLayout.OnRefreshListener,
    NestedScrollView.OnScrollChangeListener, ResultListener.OnFinishListener, ItemDiffer.Matcher, ElementPairTest,
    n, ElementConsumer {
    override fun accept(obj: Any?) {
        // Selector 0 hides the news carousel's loading indicator and clears isLoading; any other
        // value hides the register screen's progress container. The 8 passed to setVisibility is
        // View.GONE.
        when (a) {
            0 -> {
                val page: NewsCarouselPage = c as NewsCarouselPage
                page.loadingIndicator.setVisibility(8)
                page.isLoading = false
            }
            else -> {
                val registerActivity: RegisterActivity = c as RegisterActivity
                registerActivity.progressBarContainer.setVisibility(View.GONE)
            }
        }
    }

    override fun apply(obj: Any?): Any? {
        return when (a) {
            0 -> {
                RxRoom.b(c as DeferredSource, obj)
            }
            10 -> {
                // Selector 10 records the feed's hashCode inside hashLock and returns the same
                // feed, so the mapper passes data through with only that side effect.
                val repository: HashTrackingRepository = c as PlayersRepository
                val feed: PlayersFeed = obj as PlayersFeed
                val feedHash: Int = feed.hashCode()
                synchronized(repository.hashLock) {
                    repository.lastFeedHash = feedHash
                    feed
                }
            }
            else -> {
                // Every selector other than 0 and 10 lands here: the details are written through
                // the DAO on whatever thread runs the mapper, then returned unchanged downstream.
                val repository: UserRepository = c as UserRepository
                val userDetails: UserDetails = obj as UserDetails
                repository.database.userDetailsDao().insertUserDetails(userDetails)
                userDetails
            }
        }
    }

    override fun test(obj: Any?, obj2: Any?): Boolean {
        // c must be a two-argument function returning a Boolean; any other result type throws on
        // the cast.
        return (c as (Any?, Any?) -> Any?).invoke(obj, obj2) as Boolean
    }

    override fun onDisplayChanged(display: Display?) {
        val helper: FrameReleaseHelper = c as FrameReleaseHelper

        if (display != null) {
            // Example: at 60 Hz, 1e9 / 60 truncates to 16,666,666 ns, and the offset is 16,666,666
            // * 80 / 100 = 13,333,332 ns. Multiplying before dividing keeps the integer result
            // exact.
            val gToNs = (1.0E9 / display.getRefreshRate()).toLong()
            helper.vsyncDurationNs = gToNs
            helper.vsyncOffsetNs = gToNs * 80 / 100
        } else {
            MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // When no display is available, both fields get the same sentinel instead of keeping
            // stale values.
            val unset = -9223372036854775807L
            helper.vsyncDurationNs = unset
            helper.vsyncOffsetNs = unset
        }
    }

    override fun d(h: h_2) {
        (c as com.kaltura.playkit.b).b(h)
    }

    override fun execute(): Any? {
        return WorkInitializer.a(c as WorkInitializer)
    }

    override fun invoke(obj: Any?) {
        when (a) {
            // Selector 5 delivers the captured PlayerData; any other selector expects c to be a
            // List and delivers it as received items. Each call reaches only the one listener
            // passed in.
            5 -> {
                val data: PlayerData = c as PlayerData
                val listener: PlayerEvents.Listener = obj as PlayerEvents.Listener
                listener.onDataReceived(data)
            }
            else -> {
                val list: List<*> = c as List<*>
                (obj as PlayerEvents.Listener).onItemsReceived(list)
            }
        }
    }

    override fun onFinish() {
        val tracker: SessionTracker = c as SessionTracker

        // Pending events are flushed only while a session is current; the reset and the finish
        // task below run either way.
        if (tracker.sessionState.current != null) {
            val size: Int
            lateinit var copy: HashMap<String, CcaEventData>
            synchronized(PendingEvents.lock) {
                copy = PendingEvents.events
                size = copy.size
            }
            if (size > 0) {
                // The loop walks a clone's keys, so removing entries from the live map inside the
                // loop does not disturb the iteration.
                val copy1 = copy.clone() as HashMap<String, CcaEventData>
                for (str in copy1.keys) {
                    synchronized(PendingEvents.lock) {
                        val events = PendingEvents.events
                        // The key is checked again under the lock, because another thread may have
                        // removed it after the clone was taken. Each event still present is
                        // stopped at session-closure time, uploaded if EventUploader.instance
                        // exists, and removed. A null uploader still removes the event.
                        if (events.containsKey(str)) {
                            events[str]!!.stopEventAtClosureSessiontime()
                            val ccaEventData = events[str]!!

                            // Re-entering PendingEvents.lock here does not deadlock, because JVM
                            // monitors are reentrant for the owning thread.
                            synchronized(PendingEvents.lock) {
                                EventUploader.instance?.upload(ccaEventData)
                            }
                            events.remove(str)
                        }
                    }
                }
            }

        }
        // The session state is reset before the finish task is launched on BackgroundScope.
        tracker.sessionState.reset()
        CoroutineLauncher.launch(BackgroundScope.INSTANCE, null, null, SessionFinishTask(tracker, null), 3)
    }

    override fun onRefresh() {
        val page: LiveScoresPage = c as LiveScoresPage
        // The scores reload first, then the page's progress bar is set to GONE (8).
        page.reloadScores()
        page.progressBar.setVisibility(8)
    }

    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val activity: RegisterActivity = c as RegisterActivity


        val registerActivity = activity as RegisterActivity
        val inputMethodManager = registerActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = registerActivity.getCurrentFocus()
        if (currentFocus != null) {
            // Any scroll change hides the keyboard; flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            // If no view has focus, nothing happens.
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2)
        }

    }

    override fun subscribe(emitter: m) {
        val emptyAction = CallbackDefaults.NO_OP

        val obj = c

        // Selectors 0 to 3 pick a feed or view source; any other value requests a push token.
        when (a) {
            0 -> {
                val loader: TransformedFeedLoader = obj as TransformedFeedLoader
                val items = ArrayList<Any>(0)
                val feedRepository = loader.feedRepository!!
                // Only obtaining the observable is done under the repository's monitor; its later
                // emissions run outside the lock.
                val feed = synchronized(feedRepository) {
                    feedRepository.loadFeed()
                }
                val scheduled = feed.m(AppSchedulers.io).h(AppSchedulers.main)
                val transform = androidx.paging.b(4, FeedTransform.INSTANCE)

                val transformed = TransformedObservable(scheduled, transform)
                val sourceEmitter = emitter as CreatedObservable.SourceEmitter
                // The items list starts empty and is shared by the item and error handlers, so
                // both work on the same accumulated items.
                val onItems = TransformedFeedItemHandler(items, loader, sourceEmitter)
                val onError = TransformedFeedErrorHandler(sourceEmitter, items)
                transformed.c(CallbackObserver(onItems, onError, emptyAction))
            }
            1 -> {
                val loader: SourceFeedLoader = obj as SourceFeedLoader
                val items = ArrayList<Any>(0)

                val feed = loader.source.updates.m(AppSchedulers.io).h(AppSchedulers.main)
                val sourceEmitter = emitter as CreatedObservable.SourceEmitter
                val onItems = SourceFeedItemHandler(loader, items, sourceEmitter)
                val onError = SourceFeedErrorHandler(loader, items, sourceEmitter)
                feed.c(CallbackObserver(onItems, onError, emptyAction))
            }
            2 -> {
                val loader: RepositoryFeedLoader = obj as RepositoryFeedLoader
                val items = ArrayList<Any>(0)
                val repository = loader.repository
                val feed = synchronized(repository) {
                    repository.fetchAll()
                }
                // Unlike branches 0 and 1, this one applies only the AppSchedulers.io step and
                // uses a RepositoryFeedObserver instead of a CallbackObserver.
                feed.m(AppSchedulers.io).c(RepositoryFeedObserver(loader, items, emitter as CreatedObservable.SourceEmitter))
            }
            3 -> {
                val helper: NewsListHelper = obj as NewsListHelper

                // The layout is inflated with a null parent, so its root layout params are not
                // applied. The view is emitted once and the source then completes.
                val view: View = LayoutInflater.from(helper.context).inflate(
                    com.garlavo.efl0035.R.layout.view_news_empty_space, null
                )


                val sourceEmitter = emitter as CreatedObservable.SourceEmitter
                sourceEmitter.emit(view)
                sourceEmitter.complete()
            }
            else -> {
                val provider: PushTokenProvider = obj as PushTokenProvider
                // The token request is asynchronous: the emitter goes to the completion listener,
                // so subscribe returns before anything is emitted.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(TaskCompletionDispatcher(8, emitter, provider))
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Selector 2 expects c to be a TaskCompletionSource; any other value expects c to be a
        // Task.
        return when (a) {
            2 -> {
                val taskCompletionSource = c as TaskCompletionSource<Any?>
                Utils.d(taskCompletionSource, task)
            }
            else -> {
                FirebaseRemoteConfig.h(c as Task<Any?>, task)
            }
        }
    }
}
