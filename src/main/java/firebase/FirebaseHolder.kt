package firebase

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's FirebaseAnalytics, set at start-up when Firebase analytics is on; null until then.
 */
open class FirebaseHolder(owner: Any?) {
    companion object {
        @JvmField
        var firebaseAnalytics: FirebaseAnalytics? = null

        /** A stat type's title: its words, e.g. totalScoringAtt gives "Total scoring att". */
        @JvmStatic
        fun getStatTitle(type: String): String =
            type.replace(Regex("([a-z])([A-Z])"), "$1 $2").lowercase().replaceFirstChar { it.uppercase() }
    }
}
