package app.dates

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * Formats the content server's publish times (seconds since the epoch) as the cards show them,
 * e.g. "16 Dec 2026", in the device's time zone. A null time gives "".
 */
object DateFormatter {

    private val dateFormat = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK)

    @JvmStatic
    fun format(seconds: Long?): String {
        if (seconds == null) return ""
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).format(dateFormat)
    }

    @JvmStatic
    fun formatCreated(seconds: Long?): String = format(seconds)

    @JvmStatic
    fun formatDate(seconds: Long?): String = format(seconds)
}
