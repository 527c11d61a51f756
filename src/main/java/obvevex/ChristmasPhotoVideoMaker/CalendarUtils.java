package obvevex.ChristmasPhotoVideoMaker;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendars of the date picker pieces: UTC, so a day is the same everywhere.
 */
public class CalendarUtils {
    /**
     * A cleared UTC calendar (the epoch), for the caller to set.
     */
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Clearing leaves no part of the current time in any field, so every field not set is at
        // its epoch value.
        calendar.clear();
        return calendar;
    }
}
