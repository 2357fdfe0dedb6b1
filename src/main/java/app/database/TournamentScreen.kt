package app.database

import android.content.Context
import app.base.TournamentCalendarCache
import app.config.AppConfig
import app.feed2.FensaTroDatabaseProvider
import fensatro.media.TournamentIconBase
import sc.ServerConfig.BuildType

/**
 * Tournament logos on the build type's server, from the calendars the metaconfiguration stored.
 */
class TournamentScreen(context: Context) : TournamentIconBase(context, selectUrl()) {

    @JvmField
    val metaconfigRepository: FensaTroDatabaseProvider?
    @JvmField
    val tournamentCalendarCache: TournamentCalendarCache?

    init {
        if (FensaTroDatabaseProvider.instance == null) {
            synchronized(FensaTroDatabaseProvider::class.java) {
                if (FensaTroDatabaseProvider.instance == null) {
                    FensaTroDatabaseProvider.instance = FensaTroDatabaseProvider(context)
                }
            }
        }
        metaconfigRepository = FensaTroDatabaseProvider.instance
        tournamentCalendarCache = metaconfigRepository?.cache
    }

    /** The stacked logo of a tournament calendar, by its id or external id. */
    fun getLogoUrl(id: String?): String? = if (id == null) null else getStackedUrl(id)

    /** The shield logo of a tournament calendar, by its id or external id. */
    fun getImageUrl(id: String?): String? = if (id == null) null else getShieldUrl(id)

    companion object {
        private fun selectUrl(): String {
            return when (AppConfig.instance.buildType) {
                BuildType.Development -> AppConfig.instance.developmentUrl()
                else -> AppConfig.instance.productionUrl()
            }
        }
    }
}
