package app.campaign

import android.app.Activity

/**
 * The class R8 merged small helpers into; the screens' onCreate calls its check of the activity.
 */
open class ClickListenerFactory {

    companion object {
        /** The non-null check on the activity that R8 outlined from the screens' onCreate. */
        @JvmStatic
        fun install(activity: Activity?) {
            requireNotNull(activity)
        }
    }
}
