/*
 * Builds a cold Observable whose work depends on intVal. Value 0 loads line-up stats from the
 * ContentManager database. Values 1 to 3 fetch the event ticker, merchandise and messages feeds
 * through FeedApi after connectivity and throttle checks. Value 4 uploads an analytics Report, and
 * any other value forwards a Kotlin Flow into the emitter. requester and param are cast to the
 * types each branch expects, so a mismatched pair throws ClassCastException when the Observable is
 * subscribed. Items, errors and completion reach the emitter through helper consumers that are
 * built with it.
 */
package app.feed

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory as StreamCallAdapterFactory
import analytics.ReportFailureHandler
import analytics.ReportUploader
import analytics.UploadListener
import analytics.UploadResultLogger
import android.net.ConnectivityManager
import api.ApiClient
import api.FeedApi
import app.callbacks.RequestCallback
import app.config.BuildConfig
import app.session.ServiceClientBase
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import com.othermedia.ccanalitycs.fensatro_analytics.data.Report
import app.explorer.ConsumerAdapter
import retrofit2.converter.gson.GsonConverterFactory as GsonConverter
import app.helpers.CcaEventHelper as EmitterErrors
import app.ui2.DispatchingConsumer
import okhttp3.Credentials as BasicAuth
import okhttp3.ResponseBody as ResponseContent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.session.AuthInterceptor
import reporting.ReportApi
import app.feed2.CacheStore
import app.feed2.CompleteAction
import app.feed2.CompleteEmitterRunnable
import app.feed2.EmitterErrorForwarder
import app.feed2.ErrorConsumer
import app.feed2.ErrorForwarder2
import app.feed2.EventTickerCache
import app.feed2.EventTickerEmitter
import app.feed2.FeedResultDispatcher
import app.feed2.FeedSuccessConsumer
import app.feed2.MerchandiseCache
import app.feed2.NewsCategoryTagger
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class RequestSubscriber(val intVal: Int,
                        val requester: Any,
                        val param: Any
    ): ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when(intVal) {
            0 -> {
                val lineupCache = requester as ContentManager
                val fid = param as String
                // Only the getStats call that builds the stream holds the database lock.
                // Subscribing and all later emissions happen after the lock is released.
                synchronized(lineupCache.database) { lineupCache.database.getStats(fid) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(LineUpObserver(lineupCache, emitter))
            }
            1 -> {
                val cache = requester as EventTickerCache
                val fid = param as String
                val context = cache.context
                if (Connectivity.isNetworkConnected(context)) {
                    // Downloads when tryAcquire grants fid or when lookupId for the feed name
                    // returns 1. Otherwise the emitter completes without emitting anything.
                    if (cache.tryAcquire(fid) || cache.lookupId(cache.feedName) == 1) {
                        (ApiClient(context).createService(null) as FeedApi)
                            .eventTicker()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(
                                EventTickerEmitter(cache, emitter, 1),
                                EmitterErrorForwarder(emitter),
                                CompleteAction(emitter)
                            )
                    } else emitter.onComplete()
                } else {  cache.clearThrottle(fid)
                    if (!emitter.isDisposed) {
                        EmitterErrors.reportError("not_connected", emitter)
                    }
                    emitter.onComplete()
                }
            }
            2 -> {
                val cache = requester as MerchandiseCache
                val fid = param as String
                val context = cache.context
                if (Connectivity.isNetworkConnected(context)) {
                    // The state is read under the lock. A value of 1 forces a download even when
                    // tryAcquire is false.
                    if (cache.tryAcquire(fid) || synchronized(cache.lock) { cache.version } == 1) {
                        (ApiClient(context).createService(null) as FeedApi)
                            .merchandise()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(
                                FeedResultDispatcher(cache, emitter, 1),
                                ErrorForwarder2(emitter),
                                Functions.EMPTY_ACTION,
                            )
                    } else {
                        emitter.onComplete()
                    }
                } else {
                    // Offline, this branch clears the throttle and reports not_connected but does
                    // not call onComplete itself.
                    cache.clearThrottle(fid)
                    if (!emitter.isDisposed) {
                        EmitterErrors.reportError("not_connected", emitter)
                    }
                }
            }
            3 -> {
                val cache = requester as CacheStore
                val fid = param as String
                val context = cache.context
                if (Connectivity.isNetworkConnected(context)) {
                    // Only tryAcquire gates this download; there is no forced-refresh check as in
                    // the two branches above.
                    if (cache.tryAcquire(fid)) {
                        val upstream = (ApiClient(context).createService(null) as FeedApi)
                            .messages()
                            .subscribeOn(Schedulers.io())
                        val mapper = NewsCategoryTagger(cache)
                        // The map runs on the io thread where messages() emits, because observeOn
                        // comes after it. Tagging therefore happens before the consumer runs on a
                        // computation thread.
                        upstream.map(mapper)
                            .observeOn(Schedulers.computation())
                            .subscribe(
                                FeedSuccessConsumer(cache, emitter, 1),
                                ErrorConsumer(emitter),
                                Functions.EMPTY_ACTION,
                            )
                    } else emitter.onComplete()
                } else {
                    cache.clearThrottle(fid)
                    if (!emitter.isDisposed) {
                        EmitterErrors.reportError("not_connected", emitter)
                    }
                }
            }
            4 -> { val requester = requester as ReportUploader
                val report = param as Report
                val context = requester.context
                var connected = false
                // Any exception while reading network state is printed and leaves connected false,
                // so the branch behaves as offline.
                try {
                    val activeNetworkInfo = (context.getSystemService("connectivity") as ConnectivityManager)
                        .activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        connected = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (connected) {
                    val list: List<CcaEventData> = report.ccaEventDataList
                    // The anonymous ServiceClientBase builds no service and serves only as the
                    // session object given to AuthInterceptor.
                    val sessionStore = object : ServiceClientBase<Unit>(context, null) { override fun createService(listener: RequestCallback?) = Unit }
                    val reportEmitter = emitter
                    val uploadListener = UploadListener(report, requester, reportEmitter)
                    val builder = GsonBuilder()
                    // Only fields with an Expose annotation are serialized, and field names become
                    // lower case with underscores, so eventName is written as event_name.
                    builder.excludeFieldsWithoutExposeAnnotation()
                    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    val gson = builder.create()
                    val credentials = BasicAuth.basic("", "")
                    val clientConfig = OkHttpClient.Builder()
                    clientConfig.interceptors().add(AuthInterceptor(sessionStore, credentials, uploadListener))
                    // The read and connect timeouts are both 40 seconds.
                    val unit = TimeUnit.SECONDS
                    clientConfig.readTimeout(40L, unit)
                    clientConfig.connectTimeout(40L, unit)
                    val client = clientConfig.build()
                    val restSetup = Retrofit.Builder()
                    restSetup.addConverterFactory(GsonConverter.create(gson))
                    restSetup.baseUrl(settings.CacheManager.appConfig.analyticsBaseUrl())
                    restSetup.client(client)
                    restSetup.addCallAdapterFactory(StreamCallAdapterFactory.create())
                    // The request sends BuildConfig.clientName with the report's event list, using
                    // the analytics base URL from the app config.
                    val request: io.reactivex.Observable<ResponseContent>? = restSetup.build()
                        .create(ReportApi::class.java)
                        .send(BuildConfig.clientName, list)
                    var file = report.file
                    // For example, a report at reports/r1 is moved to reports/r1_lock. If the
                    // rename fails, report.file keeps the original path.
                    val lockedFile = File(file.absolutePath + "_lock")
                    // renaming the report marks it as locked
                    if (file.renameTo(lockedFile)) {
                        file = lockedFile
                    }
                    // report.file is updated before the request is subscribed, so
                    // ReportFailureHandler and UploadListener see the locked path.
                    report.file = file
                    // The success consumer logs to UploadResultLogger.shared, failures go to
                    // ReportFailureHandler with this report, and CompleteEmitterRunnable ends the
                    // emitter.
                    request
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(Schedulers.computation())
                        ?.subscribe(
                            DispatchingConsumer(3, UploadResultLogger.shared),
                            ConsumerAdapter(7, ReportFailureHandler(report, reportEmitter)),
                            CompleteEmitterRunnable(emitter, 1),
                        )
                } else {
                    // Offline, the error is reported with code "700" while the emitter is live; no
                    // completion is sent from here.
                    if (!emitter.isDisposed) {
                        EmitterErrors.reportError("700", emitter)
                    }
                }
            }
            else -> {
                val context = requester as CoroutineContext
                val flow = param as Flow<Any>
                // The dispatcher in the given context, if it has one, replaces Unconfined because
                // the right side of plus wins. With Unconfined, collection starts on the
                // subscribing thread. ATOMIC start means the body begins even if the job is
                // cancelled before it runs.
                val job = GlobalScope.launch(Dispatchers.Unconfined + context, CoroutineStart.ATOMIC) {
                    val contentEmitter = emitter
                    try {
                        flow.collect { contentEmitter.onNext(it) }
                        // Completion is sent when the flow finishes normally; an exception from the
                        // flow is passed on as the error.
                        contentEmitter.onComplete()
                    } catch (e: Throwable) {
                        // tryOnError is used because cancelling the job makes collect throw
                        // CancellationException after the emitter is disposed. In that case
                        // tryOnError returns false instead of sending an undeliverable error to
                        // the RxJava global handler.
                        contentEmitter.tryOnError(e)
                    }
                }
                // Disposing the Rx subscription cancels the coroutine, which stops collecting the
                // flow.
                emitter.setCancellable { job.cancel() }
            }
        }
    }
}
