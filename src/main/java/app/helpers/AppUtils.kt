package app.helpers

import android.content.Context
import android.os.Build
import appinfo.VersionUtils

/**
 * App and device details for the settings screen's feedback mail.
 */
object AppUtils {

    /** The non-null check on the context that R8 outlined before a link or the logout runs. */
    @JvmStatic
    fun prepare(context: Context?) {
        requireNotNull(context)
    }

    /** The version name with the build number, e.g. "1.0 (1)". */
    @JvmStatic
    fun appVersion(context: Context?): String =
        if (context == null) "" else "${VersionUtils.getAppVersion(context)} (${VersionUtils.getBuildVersion(context)})"

    @JvmStatic
    fun deviceInfo(): String =
        "Device: ${Build.MANUFACTURER} ${Build.MODEL}\nAndroid: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
}
