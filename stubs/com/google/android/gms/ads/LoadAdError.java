/*
 * Stand-in for Google Mobile Ads 19 (not served from Maven Central; no ad network exists here).
 * No ad is ever served: every load ends in the listener's onAdFailedToLoad, posted on the main looper,
 * so the app's own no-ad path runs. Only the members the app calls.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }

    /**
     * Tells the listener, on the main looper, that no ad could be had. The listener is read when
     * the result arrives: callers may set it after loadAd.
     */
    static void postNoFill(final java.util.function.Supplier<AdListener> listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad network"));
            }
        });
    }
}
