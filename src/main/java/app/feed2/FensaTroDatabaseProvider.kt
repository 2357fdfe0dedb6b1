/*
 * Gives StandingsRepository its request client and database: the NetworkRequest built for the
 * context and the WbaDatabase instance for that context. Each override getter returns the same
 * object on every read.
 */
package app.feed2

import android.content.Context
import app.session.ServiceClientBase
import app.network.NetworkRequest
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import othermedia.android.clubcast_lib.fensatro_database.ClubCastDatabase

class FensaTroDatabaseProvider(context: Context) : StandingsRepository(context) {

    companion object {
        @JvmField
        var instance: FensaTroDatabaseProvider? = null
    }

    private val wbaDatabase = WbaDatabase.getInstance(context)
    private val service = NetworkRequest(context)
    private val apiVersion = "1"
    private val tags = arrayOf("WBA")

    override val request: ServiceClientBase<*> get() = service
    override val database: ClubCastDatabase get() = wbaDatabase
}
