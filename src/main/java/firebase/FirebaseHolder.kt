package firebase

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's FirebaseAnalytics, set at start-up when Firebase analytics is on; null until then.
 */
open class FirebaseHolder(owner: Any?) {
    companion object {
        @JvmField
        var firebaseAnalytics: FirebaseAnalytics? = null
    }
}
