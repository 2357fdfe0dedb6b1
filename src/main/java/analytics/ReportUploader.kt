package analytics

import android.content.Context
import android.util.Log
import app.callbacks.RequestCallback
import com.othermedia.ccanalitycs.fensatro_analytics.data.Report
import io.reactivex.ObservableEmitter
import okhttp3.Response
import java.io.File

/**
 * Uploads analytics reports: app.feed.RequestSubscriber's kind 4 sends one report through it.
 */
class ReportUploader(@JvmField val context: Context)

/**
 * Sees the upload's answer: a refused upload fails the report's stream with its status code.
 */
class UploadListener(val report: Report, val uploader: ReportUploader, val emitter: ObservableEmitter<Any>) : RequestCallback {
    override fun onResponse(response: Response) {
        if (!response.isSuccessful && !emitter.isDisposed) emitter.onError(Throwable(response.code.toString()))
    }
}

/**
 * Logs each uploaded report's answer.
 */
class UploadResultLogger : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        Log.i("ReportUploader", "report uploaded")
    }

    companion object {
        @JvmField
        val shared = UploadResultLogger()
    }
}

/**
 * A failed upload unlocks the report (its file loses the "_lock" suffix) and fails the stream.
 */
class ReportFailureHandler(val report: Report, val emitter: ObservableEmitter<Any>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val path = report.file.absolutePath
        if (path.endsWith("_lock")) {
            val unlocked = File(path.removeSuffix("_lock"))
            if (report.file.renameTo(unlocked)) report.file = unlocked
        }
        if (!emitter.isDisposed) emitter.onError(error)
    }
}
