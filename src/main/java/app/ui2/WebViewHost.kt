package app.ui2

import android.content.Context
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.garlavo.efl0035.R

/**
 * Holds a context and provides a [WebViewClient] that hides a loading
 * overlay once the page has finished loading or has failed.
 */
class WebViewHost(val context: Context) {

    init {
        // The resolved color is not used
        ContextCompat.getColor(context, R.color.label_primary)
    }

    /**
     * Hides the loading overlay when the page has loaded or failed to load
     *
     * @param overlay View to hide when content has loaded
     */
    class LoadingOverlayClient(val overlay: View) : WebViewClient() {

        /**
         * Any finished load hides the overlay, including a page shown after an error.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            overlay.visibility = View.GONE
        }

        /**
         * This overload is only called on API 23 and later. On older devices the overlay is hidden
         * through onPageFinished instead.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            overlay.visibility = View.GONE
        }

        /**
         * HTTP error statuses such as 404 also hide the overlay, so the loader does not stay over
         * an error page.
         */
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            overlay.visibility = View.GONE
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }
}
