package app.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * The connectivity check, moved here from the merged class app.jvm.internal.a0_2 (formerly in
 * kotlin.jvm.internal, which kotlinc refuses).
 */
object Connectivity {
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        var connected = false
        try {
            // A null context makes the cast throw. That exception is caught, so the result is
            // false.
            val connectivity =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeInfo = connectivity.activeNetworkInfo
            if (activeInfo != null && activeInfo.isConnected) {
                connected = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return connected
    }
}
