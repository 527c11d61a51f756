package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * The ad settings and the ads shared by all screens: one banner view moved from screen to screen
 * once it has loaded, one cached native ad, and the interstitial switch and interval.
 */
public class AdManager {
    /**
     * The switch and interval are static, so all screens share one setting.
     */
    public static boolean interstitialEnabled = true;
    /** Least number of seconds between the close of one interstitial and the next one. */
    public static int interstitialIntervalSeconds = 60;
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";

    public static AdView bannerAdView;
    public static boolean bannerLoaded;
    public static UnifiedNativeAd nativeAd;

    /** The more-apps list, and the store page that More apps opens (this app's, as Rate opens it). */
    public static ArrayList<AppInfo> apps;
    public static String appLink = "http://play.google.com/store/apps/details?id=jsn.vidslidemaker";

    /**
     * One entry of the more-apps list.
     */
    public static class AppInfo {
        public String iconUrl;
        public String title;
        public String description;
        public String link;
    }

    /** Gives a title text the app's title font. */
    public static void applyFont(Activity activity, TextView textView) {
        // The activity is not used. The system's sans-serif-medium in bold is taken, and no font
        // file is loaded.
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
    }
}
