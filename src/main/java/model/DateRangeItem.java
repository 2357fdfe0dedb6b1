package model;

import org.threeten.bp.ZonedDateTime;

/**
 * One day of the live scores: the day, and the date the match lists are asked for by.
 */
public final class DateRangeItem {

    public final ZonedDateTime date;
    public final String dateRange;

    public DateRangeItem(ZonedDateTime date, String dateRange) {
        this.date = date;
        this.dateRange = dateRange;
    }
}
