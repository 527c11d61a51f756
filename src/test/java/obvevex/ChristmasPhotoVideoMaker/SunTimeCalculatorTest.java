/*
 * Checks SunTimeCalculator against known civil-twilight times. Each call to calculate takes a UTC
 * instant in milliseconds, a latitude and a longitude, and leaves its results in the public state,
 * sunriseTime and sunsetTime fields. The same instance is reused across calls.
 */
package obvevex.ChristmasPhotoVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class SunTimeCalculatorTest {
    /**
     * Turns an ISO-8601 UTC string such as 2021-03-20T10:32:00Z into epoch milliseconds, the unit
     * that calculate takes and that the result fields hold.
     */
    private static long utc(String time) {
        return Instant.parse(time).toEpochMilli();
    }

    private static void assertNear(String expected, long actual) {
        // The tolerance is strictly under six minutes (6 × 60,000 ms), so an expected 10:32Z
        // accepts any value from 10:26:00.001 to 10:37:59.999.
        assertTrue(Instant.ofEpochMilli(actual) + " is not near " + expected, Math.abs(utc(expected) - actual) < 6 * 60_000L);
    }

    @Test
    public void newYorkAtTheEquinoxHasCivilDawnAndDuskAndNightAfterDusk() {
        // Civil twilight in New York on 2021-03-20: dawn 06:32 EDT, dusk 19:36 EDT.
        SunTimeCalculator sun = new SunTimeCalculator();
        // 16:00Z is noon EDT (UTC−4), which falls between dawn and dusk, so state is 0.
        sun.calculate(utc("2021-03-20T16:00:00Z"), 40.7128, -74.006);
        assertEquals(0, sun.state);
        assertNear("2021-03-20T10:32:00Z", sun.sunriseTime);
        assertNear("2021-03-20T23:36:00Z", sun.sunsetTime);

        // 02:00Z on the 21st is 22:00 EDT on the 20th, after dusk, so state becomes 1 and
        // sunsetTime still points to the evening of the 20th.
        sun.calculate(utc("2021-03-21T02:00:00Z"), 40.7128, -74.006);
        assertEquals(1, sun.state);
        assertNear("2021-03-20T23:36:00Z", sun.sunsetTime);
    }

    @Test
    public void farNorthHasPolarNightInDecemberAndMidnightSunInJune() {
        SunTimeCalculator sun = new SunTimeCalculator();
        // In late December at 80° N neither twilight crossing happens, so state is 1 and both
        // times are -1.
        sun.calculate(utc("2021-12-21T12:00:00Z"), 80, 15);
        assertEquals(1, sun.state);
        assertEquals(-1, sun.sunriseTime);
        assertEquals(-1, sun.sunsetTime);

        // In June at 80° N the sun never goes down, so state is 0 and sunsetTime is -1.
        // sunriseTime is not checked here.
        sun.calculate(utc("2021-06-21T00:00:00Z"), 80, 15);
        assertEquals(0, sun.state);
        assertEquals(-1, sun.sunsetTime);
    }
}
