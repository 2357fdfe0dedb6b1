package app.browser

import android.content.Context
import app.helpers.AppUtils

/**
 * The check run before a link opens (AppUtils.prepare), under the name the link listeners use.
 */
object BrowserHelper {
    @JvmStatic
    fun prepare(context: Context?) = AppUtils.prepare(context)
}
