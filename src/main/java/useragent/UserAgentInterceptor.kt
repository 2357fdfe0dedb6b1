package useragent

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import f9.a0_2
import f9.e0_2
import f9.v_2
import handler.ResponseHandler
import k9.f_2
import listener.ResponseListener
import r7.h0_2
import r7.w_2
import java.util.Collections

class UserAgentInterceptor(private val owner: ServiceClient, basicAuthValue: String?, handler: ResponseHandler?) : v_2 {

    private val listener: ResponseListener?
    init {
        this.listener = handler
    }

    /**
     * Rebuilds each request with a User-Agent header, sends it on through the chain and hands the
     * response to the listener before returning it.
     */
    override fun a(chain: f_2): e0_2 {

        val original = chain.e
        // Get the request from the chain.
        val request = original
        // Copy the headers of the original request
        val builder = request.c.d()

        val method = request.b_3
        val originalBody = request.d
        var tags = request.e
        val newTags = if (tags.isEmpty()) LinkedHashMap() else {
            h0_2.T(tags)
        }

        val curContext: Context? = this.owner.context
        // Without a context a fixed agent string is sent; otherwise the result looks like
        // "MyApp/1.2 (Pixel; Android SDK 33 [13]) Mobile".
        val userAgentName = if (curContext == null) {
            "Android-Agent-OM"
        } else {
            val Model = Build.MODEL

            val userAgent = StringBuilder()

            val sb = StringBuilder()
            val pm = curContext.packageManager
            var applicationInfo: ApplicationInfo? = null
            try {
                applicationInfo = pm.getApplicationInfo(curContext.applicationInfo.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // Falls back to "Unknown" when the app's own info cannot be looked up.
            sb.append((if (applicationInfo != null) pm.getApplicationLabel(applicationInfo) else "Unknown")).append("/")
            var pInfo: PackageInfo? = null
            try {
                pInfo = curContext.packageManager.getPackageInfo(curContext.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val version = (if (pInfo != null) pInfo.versionName else "")
            sb.append(version)
            // Spaces are stripped from the label and version, so "My App/1.0" becomes "MyApp/1.0".
            userAgent.append(sb
                .toString().replace(" ", ""))
                .append(" (").append(Model).append("; ")

            // This default is kept if reading the release info throws.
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

        builder.a("User-Agent", userAgentName)

        val url_ = request.a
        // A null url aborts with IllegalStateException before anything is sent.
        when (url_) {
            null -> {
                throw IllegalStateException("url == null".toString())
            }
        }
        val headers = builder.d()

        if (tags.isEmpty()) {
            tags = w_2.a
        } else {
            // Non-empty tags are copied and wrapped as unmodifiable, so the new request cannot
            // change them.
            tags = Collections.unmodifiableMap(LinkedHashMap(newTags))
        }

        val newRequest = a0_2(url_, method, headers, originalBody, tags)

        val response = chain.c(newRequest)
        // Called only when the chain returns; if it throws, the listener is skipped.
        this.listener?.onResponse(response)
        return response
    }
}
