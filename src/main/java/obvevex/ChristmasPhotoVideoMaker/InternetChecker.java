/*
 * Holds app-wide static values and a connectivity test that reports online only when the system
 * has an active network that is connected.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class InternetChecker {
    public static int mode;
    /** Paths of the made videos that My Creation lists. */
    public static final ArrayList<String> videoPaths = new ArrayList<>();

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
