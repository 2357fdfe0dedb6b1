/*
 * Implements many callback interfaces in one class, each forwarding to a static helper or listener
 * reached through the captured target, cast to the type that callback expects. Where one method
 * name serves several callbacks, kind picks the branch. This happens in subscribe, apply, invoke
 * and then(task). The store branches of subscribe load a query while holding the store's monitor,
 * then chain calls that pass results to handlers writing into the emitter. A kind that does not
 * match the target's real type fails with ClassCastException on the first cast.
 */
package androidx.core.view.inputmethod

import a2.q_2
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import c1.b0_2
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.kaltura.android.exoplayer2.metadata.Metadata
import d6.e_2
import errors.ErrorEmitter
import f9.f0_2
import finish.FinishNotifier
import h6.g_2
import io.reactivex.m
import io.reactivex.n
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import k6.c_2
import kotlin.jvm.internal.j_2
import loader.CachedListLoader
import loader.EventTickerErrorHandler
import loader.EventTickerLoader
import loader.EventTickerSuccessHandler
import loader.FeedLoader
import loader.FeedObserver
import loader.ItemErrorHandler
import loader.ItemLoader
import loader.ItemSuccessHandler
import loader.ListErrorHandler
import loader.ListSuccessHandler
import loader.UserCallback
import loader.UserLoader
import loader.UserRequest
import m5.b
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed
import pe.f_2
import prefs.PreferenceUtils
import stats.StatsStore
import store.EventTickerStore
import store.NewsStore
import t0.r_2
import throttle.RequestThrottle
import z.c0_2
import z.d1_2
import z.j0_2
import z.r0_2
import z1.l_2
import z1.o_2

/**
 * One adapter for many callback interfaces: [target] is the captured object and
 * [kind] selects the behaviour of methods that several callbacks share.
 */
class a_2(val target: Any, val kind: Int) : InputConnectionCompat.OnCommitContentListener, FileDownloadTask.Callback, LoginClient.OnCompletedListener, SynchronizationGuard.CriticalSection<Any>, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any>,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, o_2.a_2, o_2.b, r_2.f_2, b1.a_2.b, b0_2.a_2, e_2, b.c_2, f_2, n {
    /**
     * The target must be a View; the content info, flags and options go unchanged to the static
     * helper.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean
    = InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)

    /**
     * The target must be a List of ModelManager.TaskHandler; the downloaded file is handed over
     * together with that list.
     */
    override fun onComplete(file: File)
    = ModelManager.TaskHandler.a(target as List<ModelManager.TaskHandler>, file)

    override fun onCompleted(result: LoginClient.Result)
    = LoginFragment.k(target as LoginFragment, result)

    /**
     * The listener is read from the notifier at call time, so whichever listener the notifier
     * holds when finishing is the one called.
     */
    override fun onFinish() { val notifier =  target as FinishNotifier
        notifier.listener.onFinished()
    }

    override fun run(canvas: Canvas)
    = NavigationView.a(target as NavigationView, canvas)

    /**
     * Kinds 0 to 4 pick a loader branch; any other kind, including those that apply or invoke use,
     * falls through to the throttle check. Every branch casts the emitter to c_2.a_2.
     */
    override fun subscribe(emitter: m) {
        when (kind) {
            0 -> { val loader =  this.target as CachedListLoader
                // This list starts empty and is given to both the success and the error handler,
                // so both work on the same instance.
                val list = ArrayList<Any>(0)
                val store = loader.store
                // The load runs under the store's monitor so it cannot interleave with other code
                // synchronized on the same store; the chain built from it is set up after the lock
                // is released.
                val query = synchronized(store) { store.load() }
                k6.j_2(query.m(n7.a_2.c))
                    .d(n7.a_2.b)
                    .b(
                        j6.b(androidx.activity.result.a_2(0, ListSuccessHandler(emitter as c_2.a_2, list, loader)),
                            androidx.activity.result.b(0, ListErrorHandler(emitter, list)),
                            f6.a_2.c
                    ))
            }

            1 -> { val loader =  this.target as ItemLoader
                // The non-null assertion means a loader without a store throws
                // NullPointerException before anything reaches the emitter.
                val store = loader.store!!
                val query = synchronized(store) { store.load() }
                query
                    .m(n7.a_2.c)
                    .h(n7.a_2.b)
                    .c(
                            g_2(androidx.activity.result.a_2(1, ItemSuccessHandler(loader, emitter as c_2.a_2)),
                        androidx.activity.result.b(1, ItemErrorHandler(emitter)),
                        f6.a_2.c
                    ))
            }

            2 -> { val loader =  this.target as EventTickerLoader
                val list = ArrayList<Any>(0)
                val store = loader.store
                val query = synchronized(store) { store.load() }
                query
                    .m(n7.a_2.c)
                    .h(n7.a_2.b)
                    .c(g_2(EventTickerSuccessHandler(emitter as c_2.a_2, list), EventTickerErrorHandler(emitter, list), f6.a_2.c))
            }

            // Unlike the other loader branches, this reads no store; it works out a user id from
            // preferences and submits a request to the loader's task runner.
            3 -> { val loader =  this.target as UserLoader
                val list = ArrayList<Any>(0)

                val callback = UserCallback(list, emitter as c_2.a_2, loader)
                val context = loader.context
                var userId = PreferenceUtils.getString(context?.applicationContext, "user_id")
                val userUuid = PreferenceUtils.getString(context?.applicationContext, "user_uuid")
                // Without a stored user id the uuid is used; if both are unset the uuid is cleared
                if (userId == "none_1@") {
                    if (userUuid != "none_1@") userId = userUuid
                    else {
                        userId = ""
                        PreferenceUtils.putString(context?.applicationContext, "user_uuid", "")
                    }
                }
                // Example: stored id "none_1@" and uuid "abc" give userId "abc" and a submitted
                // request. If both are "none_1@", userId becomes "", the stored uuid is cleared
                // and onError runs.
                if (userId.length == 0) {
                    callback.onError()
                }
                else {
                    val runner = loader.taskRunner
                    // With a null task runner nothing is submitted and the callback is never
                    // invoked, so the emitter gets no result from this branch.
                    if (runner != null)
                        runner.submit(
                            UserRequest(
                                loader,
                                userId,
                                callback,
                                userId
                            )
                        )
                }
            }

            // Unlike kinds 0 to 2, this branch attaches the observer right after m(n7.a_2.c), with
            // no d or h call in between.
            4        -> { val loader =  this.target as FeedLoader
                val list = ArrayList<Any>(0)
                val store = loader.store
                val query = synchronized(store) { store.load() }
                query
                    .m(n7.a_2.c)
                    .c(FeedObserver(loader, list, emitter as c_2.a_2))
            }

            else -> this.throttleCheck(emitter as c_2.a_2)
        }
    }

    // Succeeds at most once per key every 12 seconds; otherwise completes empty
    private fun throttleCheck(emitter: c_2.a_2) {
        val throttle = target as RequestThrottle
        // When this check fails, the key's recorded time is removed so the next allowed call
        // starts fresh, and error "700" is sent before the final completion.
        if (j_2.e(throttle.source)) {
            val key = throttle.key
            val allowed = synchronized(throttle.lock) { run {
                if (Calendar.getInstance() != null) {
                    val now = Calendar.getInstance()
                    if (throttle.lastRequestTimes.containsKey(key)) {
                        // The lock guards the whole check-then-put, so two calls with the same
                        // key cannot both pass before either records its time.
                        val last = Calendar.getInstance()
                        val lastTime = synchronized(throttle.lock) {
                            throttle.lastRequestTimes.get(key)
                        }
                        // Example: last success at 10:00:00 plus 12 s gives 10:00:12. A call at
                        // 10:00:05 finds that value not before now and is rejected; a call at
                        // 10:00:13 passes and records its own time.
                        last.timeInMillis = lastTime!!
                        last.add(Calendar.SECOND, 12)
                        if (last >= now) return@run false
                    }
                }
                // The time is stored only on the allowed path, so rejected calls do not push the
                // window forward.
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                synchronized(throttle.lock) { throttle.lastRequestTimes.put(key, currentTimeMillis) }
                true
            } }

            // Only an allowed call emits "ok" and returns early; rejected and failed checks both
            // reach emitter.a() at the end.
            if (allowed) {
                emitter.b("ok")
                return
            }
        } else {
            val key = throttle.key
            synchronized(throttle.lock) { throttle.lastRequestTimes.remove(key) }
            ErrorEmitter.emitError("700", emitter)
        }
        emitter.a()
    }

    // 1 if supported, 0 if not, -1 if the query fails
    override fun c(value: Any?): Int {
        val query = target as j0_2
        val candidate = value as t0.n
        // Starting at -1 means an r_2.b thrown by the check yields -1; other exceptions still
        // propagate.
        var score = -1
        try {
            score = if (candidate.c(query)) 1 else 0
        } catch (e: r_2.b) {
        }
        return score
    }

    @Throws(IOException::class)
    override fun b(value: Any?): Any?
    {
        val converter = target as f_2
        val body = value as f0_2
        // A body whose d() is 0 yields null without calling the converter; any other value is
        // converted by the target.
        return if (body.d() == 0L)
            null
                else  converter.b(body)
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            18 -> { val store =  target as EventTickerStore
                val feed = value as EventTickerFeed
                val key = store.feedKey
                val hash = feed.hashCode()

                // The hash is recorded under store.lock so readers of feedHashes holding the same
                // lock see a complete update. The feed itself is returned unchanged.
                synchronized(store.lock) {
                    if (key != null) store.feedHashes[key] = hash
                    else store.feedHashes[store.feedKey] = hash
                    return feed
                }
            }

            19 -> { target as NewsStore
                val feeds = value as List<NewsCategoryFeed>?
                if (feeds != null) {
                    // Items are changed in place: each takes its parent feed's id as category_id.
                    // Feeds with a null id are left as they are, and a null list is returned as
                    // null.
                    for (feed in feeds) {
                        val id = feed.id
                        if (id != null)
                            for (item in feed.items) {
                                item.category_id = id
                            }
                    }
                }
                return feeds
            }

            else -> { val store =  target as StatsStore
                val feed = value as StatsFeed
                val hash = feed.hashCode()
                // The store keeps a single hash, so each stats feed overwrites the previous one
                // under store.lock.
                synchronized(store.lock) {
                    store.feedHash = hash
                    return feed
                }
            }
        }
    }

    override fun d(value: Any?, flags: l_2) {
        target as c0_2
        val listener = value as d1_2.c_2
        // The flags pass through d1_2.b before reaching the listener's p0.
        listener.p0(d1_2.b(flags))
    }

    override fun invoke(value: Any?) {
        // Kinds 10, 12 and 13 each pass the captured target to a different method on the listener
        // given as value.
        when(kind) {
            10 -> { val metadata =  (target as r0_2)
                (value as d1_2.c_2).z0(metadata)
            }

            12 -> { val metadata =  (target as Metadata)
                (value as d1_2.c_2).d(metadata)
            }

            13 -> { val size =  (target as q_2)
                (value as d1_2.c_2).E(size)
            }
            else -> {
                value as a0.b
            }
        }
    }

    override fun handle(provider: Provider<Any>) = run {
        // The provider is handed unchanged to the static helper together with the target proxy.
        AnalyticsDeferredProxy.a(target as AnalyticsDeferredProxy, provider)
    }

    /**
     * Runs as the critical section of a synchronization guard; whatever cleanUp returns is
     * returned to the guard.
     */
    override fun execute(): Any = (target as EventStore).cleanUp()

    override fun then(task: Task<Any?>): Any?
            = when(kind) {
        6 -> { val coordinator =  (target as SessionReportingCoordinator)
            SessionReportingCoordinator.a(coordinator, task)
        }

        7 -> { val completionSource =  (target as TaskCompletionSource<Void?>)
            Utils.a(completionSource, task)
        }

        else -> { val remoteConfig =  target as FirebaseRemoteConfig
            FirebaseRemoteConfig.i(remoteConfig, task) }
        }


    override fun then(result: Any?): Task<Any?> = run {
        // As a success continuation, the previous task's result must be a ConfigContainer. The
        // Task built from it and the target fetch response is what continues the chain.
        ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer)
    }


}
