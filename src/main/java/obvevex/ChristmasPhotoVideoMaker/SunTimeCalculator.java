package obvevex.ChristmasPhotoVideoMaker;

/**
 * SunTimeCalculator calculates sunrise and sunset times and whether the sun is up.
 */
public class SunTimeCalculator {
    /**
     * Shared holder; nothing here creates it, so callers must assign it before use.
     */
    public static SunTimeCalculator instance;
    public long sunriseTime;
    public long sunsetTime;
    /**
     * Written by every call to calculate, so it always reflects the most recent time and position
     * passed in.
     */
    public int state;//0 day, 1 night

    /**
     * Calculate Sun Rise and Sun Set time base on given Latitude and longitude.
     * @param time time in milliseconds
     * @param lat Latitude
     * @param lng Longitude
     */
    public void calculate(long time, double lat, double lng) {
        float J0 = 0.0009f;

        // days since 2000 January 1 12:00:00 UTC
        float j = (time - 946728000000L) / 8.64E07F;
        float M = calculateSolarMeanAnomaly(j);
        double L = calculateEclipticLongitude(M);

        // Longitude is taken east-positive, so an east position gives a negative offset and an
        // earlier solar noon.
        double lngOffset = -lng / 360.0;
        // Rounding picks the nearest whole-day solar noon to time, so results describe the day
        // closest to the input.
        double jTransit = Math.round(j - J0 - lngOffset) + J0 + lngOffset;
        jTransit = Math.sin(M) * 0.0053 + jTransit;
        jTransit = Math.sin(2.0 * L) * -0.0069 + jTransit;
        // 0.4092797 rad is the Earth's axial tilt, about 23.45 degrees.
        double delta = Math.asin(Math.sin(0.4092797040939331) * Math.sin(L));
        double h0 = calculateAltitude();
        double latRad = 0.01745329238474369 * lat;

        double temDegree = (Math.sin( h0 ) - Math.sin( delta ) * Math.sin( latRad )) /
                (Math.cos( delta ) * Math.cos( latRad ));
        // A value of 1 or more means the sun never reaches the altitude today, so it is treated as
        // all night and both times become -1.
        if(temDegree >= 1) {
            state = 1;
            sunsetTime = -1;
            sunriseTime = -1;
        } else if(temDegree <=-1) {
            state = 0;
            sunsetTime = -1;
            sunriseTime = -1;
        } else {
            // H is the half-arc from transit as a fraction of a day, so sunset and sunrise sit
            // symmetrically around jTransit.
            float H = (float) (Math.acos(temDegree) / (2.0 * Math.PI));

            long sunset = (long)Math.round((jTransit + H) * 8.64E07) + 946728000000L;
            sunsetTime = sunset;

            long sunrise = (long)Math.round((jTransit - H) * 8.64E07) + 946728000000L;
            sunriseTime = sunrise;
            // Only strictly between sunrise and sunset counts as day; exactly at either instant
            // gives night.
            if (sunriseTime < time && sunsetTime > time) {//Sun up now is daytime
                state = 0;
            } else {
                state = 1;
            }
        }
    }

    private float calculateSolarMeanAnomaly(float j) {
        // Mean anomaly in radians, advancing about 0.0172 rad per day, roughly one full turn per
        // year.
        return 0.01720197F * j + 6.24006F;
    }

    private double calculateEclipticLongitude(float M) {
        double m = M;
        // equation of center, then perihelion argument and PI
        double L = Math.sin(m) * 0.03341960161924362 + m;
        L = Math.sin(2.0F * M) * 0.00034906598739326 + L;
        // Adding PI plus the 1.7966 rad perihelion argument turns the anomaly into ecliptic
        // longitude.
        L = Math.sin(M * 3.0F) * 5.236000106378924e-06 + L + 1.796593063 + Math.PI;
        return L;
    }

    private double calculateAltitude() {
        // sun altitude of -6 degrees, in radians
        double h = -0.10471975803375244;
        return h;
    }
}
