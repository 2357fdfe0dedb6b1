package events

import android.content.Context
import com.google.gson.GsonBuilder
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import fensatro.FensatroSdk
import app.config.BuildConfig
import com.google.gson.FieldNamingPolicy
import com.othermedia.ccanalitycs.fensatro_analytics.data.Report
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import reporting.ReportApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import settings.CacheManager
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Takes analytics events: each one is stamped with the time and the device id and written as a
 * file to the "cca-events" folder, from where the reporter sends them in batches.
 */
class EventSink(context: Context) {

    companion object {
        @JvmField
        var instance: EventSink? = null
    }

    private val dir: File = context.applicationContext.getDir("cca-events", 0)

    fun send(data: CcaEventData) {
        if (data.date == null) data.date = System.currentTimeMillis()
        if (data.deviceId == null) data.deviceId = FensatroSdk.deviceId
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(data)
        File(dir, UUID.randomUUID().toString()).writeText(json)
    }

    /**
     * Uploads one batch of stored events to the analytics server (the report upload), in the
     * batch's order, and waits for the answer. The files are locked (renamed "_lock") while they
     * are sent, deleted once the server has them, and put back when the upload fails.
     */
    fun send(batch: List<Report>) {
        val events = batch.flatMap { it.ccaEventDataList }
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val client = OkHttpClient.Builder().readTimeout(40L, TimeUnit.SECONDS).connectTimeout(40L, TimeUnit.SECONDS).build()
        val api = Retrofit.Builder().baseUrl(CacheManager.appConfig.analyticsBaseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ReportApi::class.java)
        val originals = batch.map { it.file }
        for (report in batch) {
            val locked = File(report.file.absolutePath + "_lock")
            if (report.file.renameTo(locked)) report.file = locked
        }
        api.send(BuildConfig.clientName, events).subscribeOn(Schedulers.io()).blockingSubscribe(
            { batch.forEach { it.file.delete() } },
            { batch.forEachIndexed { i, report -> if (report.file.renameTo(originals[i])) report.file = originals[i] } }
        )
    }
}
