package app.campaign

import android.content.Context

object ListUtils {
    /**
     * The id this app made for the device at its first start, or null before that.
     */
    @JvmStatic
    fun getDeviceId(context: Context?): String? =
        context?.getSharedPreferences("app_shared", Context.MODE_PRIVATE)?.getString("dv", null)
}
