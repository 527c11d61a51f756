/*
 * Formats a duration for display as zero-padded minutes and seconds.
 */
package obvevex.ChristmasPhotoVideoMaker;

import java.util.Locale;

public class TimeUtils {
    /** Milliseconds as minutes:seconds, e.g. 83000 gives "01:23". */
    public static String formatTime(long millis) {
        // Truncates, e.g. 1999 ms shows as 00:01.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
