package time

import android.content.Context
import org.threeten.bp.zone.TzdbZoneRulesProvider
import org.threeten.bp.zone.ZoneRulesInitializer
import org.threeten.bp.zone.ZoneRulesProvider

/**
 * Installs ThreeTenBP's time-zone rules from the TZDB.dat that the library ships, when the first
 * zone is looked up.
 */
class ZoneRulesLoader(private val context: Context) : ZoneRulesInitializer() {

    override fun initializeProviders() {
        val stream = ZoneRulesInitializer::class.java.getResourceAsStream("/org/threeten/bp/TZDB.dat")
            ?: throw IllegalStateException("TZDB.dat missing")
        val provider = stream.use { TzdbZoneRulesProvider(it) }
        ZoneRulesProvider.registerProvider(provider)
    }
}
