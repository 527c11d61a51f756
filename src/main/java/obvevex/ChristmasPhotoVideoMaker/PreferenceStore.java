package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whole numbers kept in the app's preferences, e.g. "mytime", when the last interstitial closed.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        // A key never written reads as 0.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background. getInt sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }
}
