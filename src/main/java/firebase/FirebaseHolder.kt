package firebase

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's FirebaseAnalytics, set at start-up when Firebase analytics is on; null until then.
 */
object FirebaseHolder {
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null
}
