/*
 * Holds calendars by id and a per-id counter in memory, each map guarded by its own lock. It also
 * converts database calendar records into TournamentCalendar objects.
 */
package app.base

import android.content.Context
import java.util.HashMap
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentCalendar
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar

open class TournamentCalendarCache(context: Context) : FeedCache(context) {
    /**
     * This map is public, so any code that writes to it must also hold calendarLock, as
     * getCalendar does.
     */
    val calendars: HashMap<String?, TournamentCalendar> = HashMap<String?, TournamentCalendar>()
    val calendarLock = Any()
    private val counts: HashMap<String?, Int> = HashMap<String?, Int>()
    private val countLock = Any()
    fun getCalendar(id: String?): TournamentCalendar? {
        synchronized(calendarLock) { return calendars.get(id) }
    }

    fun incrementCount(id: String?) {
        var count: Int?
        synchronized(countLock) {
            // An unseen id starts at 1, and each later call adds one. For example, three calls
            // leave the count at 3.
            if (counts.containsKey(id)) {
                count = counts[id]!!.toInt()
                counts[id] = count!! + 1
            } else {
                counts[id] = 1
            }
        }
    }

    companion object {
        var instance: TournamentCalendarCache? = null
        /**
         * Null input gives null. Otherwise the external id is copied into both id and externalId.
         */
        fun toTournamentCalendar(`in`: FieldCcTournamentCalendar?): TournamentCalendar? {
            return if (`in` == null) null else TournamentCalendar().apply {
                id = `in`.fieldCcExternalId
                externalId = `in`.fieldCcExternalId
                name = `in`.name
                startDate = `in`.fieldCcStartDate
                endDate = `in`.fieldCcEndDate
                // The Boolean standings flag is stored as the string "yes" or "no".
                includesStandings = if (`in`.fieldCcStandings) "yes" else "no"
                icon = `in`.icon
                fieldCcTournamentIcon = `in`.fieldCcTournamentIcon
                fieldCcTournamentIconDark = `in`.fieldCcTournamentIconDark
                tid = `in`.tid
            }
        }
    }
}
