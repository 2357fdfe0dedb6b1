package dates;

import model.DateRangeItem;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Live-score days: the match lists are keyed by ISO date, e.g. "2026-08-08".
 */
public final class DateItemFactory {

    private DateItemFactory() {
    }

    public static DateRangeItem create(ZonedDateTime date) {
        return new DateRangeItem(date, date.format(DateTimeFormatter.ISO_LOCAL_DATE));
    }
}
