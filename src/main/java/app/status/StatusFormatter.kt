package app.status

import java.util.Locale

/**
 * Status and role texts as the screens show them.
 */
object StatusFormatter {

    /** The text with its first letter in upper case, e.g. "postponed" gives "Postponed". */
    @JvmStatic
    fun format(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * The text a match status shows in place of the clock: the status itself, or with short true its
     * abbreviation (e.g. "Postponed", "PP"). Null for the statuses that show the clock or the score
     * (fixture, playing, played).
     */
    @JvmStatic
    fun statusText(status: String?, short: Boolean): String? {
        val abbreviation = when (status) {
            "Postponed" -> "PP"
            "Cancelled" -> "CAN"
            "Suspended" -> "SUS"
            "Abandoned" -> "ABD"
            "Awarded" -> "AWD"
            else -> return null
        }
        return if (short) abbreviation else status
    }
}
