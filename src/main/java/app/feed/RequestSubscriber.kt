package app.feed

import adapters.StreamCallAdapterFactory
import analytics.ReportFailureHandler
import analytics.ReportUploader
import analytics.UploadListener
import analytics.UploadResultLogger
import android.net.ConnectivityManager
import api.FeedApi
import bridge.JobCancellable
import callbacks.Callbacks
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import com.othermedia.ccanalitycs.fensatro_analytics.data.Report
import app.explorer.ConsumerAdapter
import converters.GsonConverter
import disposal.CancellableHandle
import disposal.DisposalHelper
import errors.EmitterErrors
import app.ui2.DispatchingConsumer
import http.BasicAuth
import http.HttpClient
import http.ResponseContent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import network.ApiClient
import observers.ConsumerPair
import operators.EmitterSource
import operators.MappedSource
import reporting.AuthInterceptor
import reporting.ReportApi
import reporting.SessionStore
import app.feed2.CacheStore
import app.feed2.CompleteAction
import app.feed2.CompleteEmitterRunnable
import app.feed2.EmitterErrorForwarder
import repository.ErrorConsumer
import app.feed2.ErrorForwarder2
import app.feed2.EventTickerCache
import repository.EventTickerEmitter
import app.feed2.FeedResultDispatcher
import app.feed2.FeedSuccessConsumer
import app.feed2.MerchandiseCache
import restclient.RestClient
import serialization.PlainConverterFactory
import threading.SchedulerPool
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * intVal picks the branch. Requester and param are cast to the types that branch expects, so a
 * mismatched pair throws ClassCastException on subscribe.
 */
class RequestSubscriber(val intVal: Int,
                        val requester: Any,
                        val param: Any
    ): io.reactivex.n<Any> {

    override fun subscribe(emitter: io.reactivex.m<Any>) {
        when(intVal) {
            0 -> {
                val lineupCache = requester as ContentManager
                val fid = param as String
                // Only obtaining the lineup source holds the database lock; the subscription runs
                // after it is released.
                synchronized(lineupCache.database) { lineupCache.database.loadLineup(fid) }
                    .m(SchedulerPool.background)
                    .h(SchedulerPool.worker)
                    .c(LineUpObserver(lineupCache, emitter as EmitterSource.ContentEmitter<Any>))
            }
            1 -> {
                val cache = requester as EventTickerCache
                val fid = param as String
                val context = cache.context
                if (kotlin.jvm.internal.a0_2.h(context)) {
                    // Fetches only when the cache needs a refresh or its state is 1. Otherwise the
                    // stream completes with no items.
                    if (cache.needsRefresh(fid) || cache.stateOf(cache.stateKey) == 1) {
                        (ApiClient(context).service(null) as FeedApi)
                            .eventTicker()
                            .m(SchedulerPool.background)
                            .h(SchedulerPool.worker)
                            .c(ConsumerPair(
                                EventTickerEmitter(cache, emitter as EmitterSource.ContentEmitter<Any>, 1),
                                EmitterErrorForwarder(emitter),
                                CompleteAction(emitter)
                            ))
                    } else (emitter as EmitterSource.ContentEmitter<Any>).emitComplete()
                } else {  cache.loadFromCache(fid)
                    // Cached data is loaded first either way. The failure is skipped if the
                    // emitter is already closed.
                    if (!(emitter as EmitterSource.ContentEmitter<Any>).isClosed()) {
                        EmitterErrors.fail("not_connected", emitter)
                    }
                    emitter.emitComplete()
                }
            }
            2 -> {
                val cache = requester as MerchandiseCache
                val fid = param as String
                val context = cache.context
                if (kotlin.jvm.internal.a0_2.h(context)) {
                    // The state is read under stateLock. A value of 1 forces a download even when
                    // needsRefresh is false.
                    if (cache.needsRefresh(fid) || synchronized(cache.stateLock) { cache.downloadState } == 1) {
                        (ApiClient(context).service(null) as FeedApi)
                            .merchandise()
                            .m(SchedulerPool.background)
                            .h(SchedulerPool.worker)
                            .c(ConsumerPair(
                                FeedResultDispatcher(cache, emitter, 1),
                                ErrorForwarder2(emitter as EmitterSource.ContentEmitter<Any>),
                                Callbacks.NO_OP,
                            ))
                    } else {
                        emitter as EmitterSource.ContentEmitter<Any>
                        emitter.emitComplete()
                    }
                } else {
                    // In this branch no completion follows the "not_connected" failure.
                    cache.loadFromCache(fid)
                    if (!(emitter as EmitterSource.ContentEmitter<Any>).isClosed()) {
                        EmitterErrors.fail("not_connected", emitter)
                    }
                }
            }
            3 -> {
                val cache = requester as CacheStore
                val fid = param as String
                val context = cache.context
                if (kotlin.jvm.internal.a0_2.h(context)) {
                    if (cache.needsRefresh(fid)) {
                        val upstream = (ApiClient(context).service(null) as FeedApi)
                            .messages()
                            .m(SchedulerPool.background)
                        val mapper = androidx.core.view.inputmethod.a_2(cache, 19)
                        MappedSource(upstream, mapper)
                            .h(SchedulerPool.worker)
                            .c(ConsumerPair(
                                FeedSuccessConsumer(cache, emitter as EmitterSource.ContentEmitter<Any>, 1),
                                ErrorConsumer(emitter),
                                Callbacks.NO_OP,
                            ))
                    } else (emitter as EmitterSource.ContentEmitter<Any>).emitComplete()
                } else {
                    cache.loadFromCache(fid)
                    if (!(emitter as EmitterSource.ContentEmitter<Any>).isClosed()) {
                        EmitterErrors.fail("not_connected", emitter)
                    }
                }
            }
            4 -> { val requester = requester as ReportUploader
                val report = param as Report
                val context = requester.context
                var connected = false
                try {
                    // A missing active network or any exception from the lookup leaves connected
                    // false.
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
                    val sessionStore = SessionStore(context)
                    val reportEmitter = emitter as EmitterSource.ContentEmitter<Any>
                    val uploadListener = UploadListener(report, requester, reportEmitter)
                    val builder = GsonBuilder()
                    // Only fields carrying the expose annotation are sent, and names are written
                    // in lower case with underscores. For example, eventName becomes event_name.
                    builder.excludeFieldsWithoutExposeAnnotation()
                    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    val gson = builder.create()
                    val credentials = BasicAuth.encode("", "")
                    val clientConfig = HttpClient.Config()
                    clientConfig.interceptors.add(AuthInterceptor(sessionStore, credentials, uploadListener))
                    val unit = TimeUnit.SECONDS
                    // Read and connect timeouts are 40 seconds each.
                    clientConfig.readTimeout(40L, unit)
                    clientConfig.connectTimeout(40L, unit)
                    val client = HttpClient(clientConfig)
                    val restSetup = RestClient.Setup()
                    restSetup.converterFactories.add(GsonConverter.create(gson))
                    restSetup.converterFactories.add(PlainConverterFactory())
                    restSetup.baseUrl("https://analytics.example")
                    restSetup.httpClient = client
                    restSetup.addCallAdapterFactory(StreamCallAdapterFactory())
                    val request: io.reactivex.l_2<ResponseContent>? = restSetup.build()
                        .create(ReportApi::class.java)
                        .send(kotlin.jvm.internal.j_2.a, list)
                    var file = report.file
                    val lockedFile = File(androidx.appcompat.widget.d.j(file.absolutePath, "_lock"))
                    // renaming the report marks it as locked
                    if (file.renameTo(lockedFile)) {
                        file = lockedFile
                    }
                    // report.file points at the locked file only when the rename succeeded;
                    // otherwise it keeps the original path.
                    report.file = file
                    // With a null request nothing is sent, and this branch neither emits nor
                    // completes.
                    request
                        ?.m(SchedulerPool.background)
                        ?.h(SchedulerPool.worker)
                        ?.c(ConsumerPair(
                            DispatchingConsumer(3, UploadResultLogger.shared),
                            ConsumerAdapter(7, ReportFailureHandler(report, reportEmitter)),
                            CompleteEmitterRunnable(emitter, 1),
                        ))
                } else {
                    // Offline uploads fail with "700". An already closed emitter is left alone.
                    if (!(emitter as EmitterSource.ContentEmitter<Any>).isClosed()) {
                        EmitterErrors.fail("700", emitter)
                    }
                }
            }
            else -> {
                val context = requester as CoroutineContext
                val flow = param as Flow<Any>
                // Unconfined runs the collection on the subscribing thread until its first
                // suspension. ATOMIC means the coroutine starts running even if cancelled before
                // it begins.
                val job = GlobalScope.launch(Dispatchers.Unconfined + context, CoroutineStart.ATOMIC) {
                    val contentEmitter = emitter as EmitterSource.ContentEmitter<Any>
                    flow.collect { contentEmitter.emitNext(it) }
                    // Completion is sent only when the flow finishes normally; an exception from
                    // the flow skips it.
                    contentEmitter.emitComplete()
                }
                // Disposing the emitter cancels the job, which stops the collection.
                DisposalHelper.replace(emitter as EmitterSource.ContentEmitter<Any>, CancellableHandle(JobCancellable(job)))
            }
        }
    }
}
