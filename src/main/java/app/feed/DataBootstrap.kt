package app.feed

import android.content.Context
import app.feed2.CacheDatabase
import app.feed2.FensaTroDatabaseProvider
import app.feed2.DataStore
import app.feed2.SettingsStore
import standings.StandingsCache

class DataBootstrap(context: Context) : StandingsCache() {
    val mLatestMatches: Array<String>
    val mRepository: DataStore
    val mClubRepository: CacheDatabase?
    val mSessionRepository: SettingsStore

    companion object {

        var current: DataBootstrap? = null
    }

    init {
        mRepository = DataStore(context)
        mSessionRepository = SettingsStore.getInstance(context)
        // The cache database and then the provider are each created once under their own class
        // lock before the team codes are read.
        if (CacheDatabase.instance == null) {
            synchronized(CacheDatabase::class.java) {
                if (CacheDatabase.instance == null) {
                    CacheDatabase.instance = CacheDatabase(context)
                }
            }
        }
        mClubRepository = CacheDatabase.instance
        if (FensaTroDatabaseProvider.instance == null) {
            synchronized(FensaTroDatabaseProvider::class.java) {
                if (FensaTroDatabaseProvider.instance == null) {
                    FensaTroDatabaseProvider.instance = FensaTroDatabaseProvider(context)
                }
            }
        }
        val provider = FensaTroDatabaseProvider.instance
        // The provider was created above if it was missing; the team codes are read only once, at
        // construction.
        mLatestMatches = provider!!.ourTeamCodes
    }
}
