/*
 * Builds the process-wide FensaTroDatabaseProvider the first time a manager is constructed and
 * exposes it; later managers reuse that provider instead of making another.
 */
package managers

import android.content.Context
import app.feed2.FensaTroDatabaseProvider

/**
 * Holds the metaconfiguration provider that the app loads at start-up, one per process.
 */
class DatabaseManager(context: Context) {

    companion object {
        @JvmField
        var instance: DatabaseManager? = null
    }

    val provider: FensaTroDatabaseProvider?

    init {
        if (FensaTroDatabaseProvider.instance == null) {
            // Locking on the class and checking again inside the lock stops two threads that both
            // saw null from each creating a provider.
            synchronized(FensaTroDatabaseProvider::class.java) {
                if (FensaTroDatabaseProvider.instance == null) {
                    FensaTroDatabaseProvider.instance = FensaTroDatabaseProvider(context)
                }
            }
        }
        provider = FensaTroDatabaseProvider.instance
    }
}
