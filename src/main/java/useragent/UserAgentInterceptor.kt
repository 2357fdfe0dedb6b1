/*
 * Adds a User-Agent header to each outgoing OkHttp request, then hands the response to an optional
 * callback before returning it. The agent string is rebuilt on every request from the owner's
 * context. The secondary constructor wraps a bare context in an anonymous owner whose service
 * factory returns Unit, and it attaches no callback.
 */
package useragent

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.callbacks.RequestCallback
import app.session.ServiceClientBase
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val owner: ServiceClientBase<*>, basicAuthValue: String?, handler: RequestCallback?) : Interceptor {

    /** Only the User-Agent, for clients that sign in with nothing (the image loader). */
    constructor(context: Context?) : this(object : ServiceClientBase<Unit>(context, null) {
        override fun createService(listener: RequestCallback?) = Unit
    }, null, null)

    private val listener: RequestCallback?
    init {
        this.listener = handler
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        // Get the request from the chain.
        val request = original
        // Copy the headers of the original request
        val builder = request.headers.newBuilder()

        // A null owner context yields the fixed fallback agent instead of the built one.
        val userAgentName = userAgent(this.owner.context)

        // add, not set, so any User-Agent already on the request is kept and this one is appended
        // after it.
        builder.add("User-Agent", userAgentName)

        val headers = builder.build()

        // Method, body and tags are kept; only the headers change.
        val newRequest = request.newBuilder().headers(headers).build()

        val response = chain.proceed(newRequest)
        // The callback sees every response, error statuses included, before the caller does; an
        // exception it throws propagates out of intercept.
        this.listener?.onResponse(response)
        return response
    }

    companion object {
        /**
         * The User-Agent the app sends; without a context a fixed agent string is sent.
         */
        @JvmStatic
        fun userAgent(curContext: Context?): String {
            return if (curContext == null) {
                "Android-Agent-OM"
            } else {
                val Model = Build.MODEL

                val userAgent = StringBuilder()

                val sb = StringBuilder()
                val pm = curContext.packageManager
                var applicationInfo: ApplicationInfo? = null
                try {
                    // If the lookup fails, the label falls back to Unknown.
                    applicationInfo = pm.getApplicationInfo(curContext.applicationInfo.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                }
                sb.append((if (applicationInfo != null) pm.getApplicationLabel(applicationInfo) else "Unknown")).append("/")
                var pInfo: PackageInfo? = null
                try {
                    pInfo = curContext.packageManager.getPackageInfo(curContext.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                // A failed package lookup leaves the version empty, so the prefix ends in a bare
                // slash.
                val version = (if (pInfo != null) pInfo.versionName else "")
                sb.append(version)
                // Spaces are stripped only from label and version, e.g. "My App/2.1" becomes
                // "MyApp/2.1 (ModelX; Android SDK 34 [14]) Mobile".
                userAgent.append(sb
                    .toString().replace(" ", ""))
                    .append(" (").append(Model).append("; ")

                // Kept only if reading the SDK level or release throws.
                var release = "Android SDK:0(0)"
                try {
                    val v = android.os.Build.VERSION.RELEASE
                    release = "Android SDK " + Build.VERSION.SDK_INT + " [" + v + "]"
                } catch (anyException: Exception) {
                }
                val model = (
                        release)
                userAgent.append(model)
                    .append(") Mobile")
                userAgent.toString()
            }
        }
    }
}
