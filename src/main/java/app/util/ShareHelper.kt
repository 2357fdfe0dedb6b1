package app.util

import android.content.Context
import app.helpers.AppUtils

/**
 * The check run before a link opens (AppUtils.prepare), under the name the link listeners use.
 */
object ShareHelper {
    @JvmStatic
    fun beforeOpenLink(context: Context?) = AppUtils.prepare(context)
}
