package datetime

import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Match times come from the feeds in UTC; these show them in the device's zone.
 */
object DateTimeUtil {

    @JvmStatic
    fun now(): ZonedDateTime = ZonedDateTime.now()

    @JvmStatic
    fun nowZoned(): ZonedDateTime = ZonedDateTime.now(ZoneId.systemDefault())

    /** A UTC date and time in the device's zone. */
    @JvmStatic
    fun toZonedDateTime(utc: LocalDateTime): ZonedDateTime =
        utc.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())

    /** E.g. "Sat 8 Aug 2026"; "" without a date. */
    @JvmStatic
    fun formatDate(utc: LocalDateTime?): String =
        if (utc == null) "" else toZonedDateTime(utc).format(DateTimeFormatter.ofPattern("EEE d MMM yyyy"))

    /** E.g. "15:00"; "" without a date. */
    @JvmStatic
    fun formatTime(utc: LocalDateTime?): String =
        if (utc == null) "" else toZonedDateTime(utc).format(DateTimeFormatter.ofPattern("HH:mm"))

    /** E.g. "8 Aug 2026, 15:00" in the device's locale; "" without a date. */
    @JvmStatic
    fun formatMatchDate(utc: LocalDateTime?): String =
        if (utc == null) "" else toZonedDateTime(utc)
            .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))

    /** The kick-off time that a clock face shows. */
    @JvmStatic
    fun toWatchTime(utc: LocalDateTime): LocalTime = toZonedDateTime(utc).toLocalTime()
}
