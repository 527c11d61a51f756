/*
 * Checks the screen that promotes other apps: the app shown from AdManager's list opens its link,
 * and the more-apps button opens this app's store page. A fake browser is registered for http and
 * https web addresses, and activity checking is switched on, so a started intent has to resolve to
 * a registered activity, as on a device. The second test reaches the screen from the start page's
 * more button and reuses the intent that button started.
 */
package jsn.vidslidemaker.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_NewSplash.StartPage;
import obvevex.ChristmasPhotoVideoMaker.AdManager;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreActivityTest {
    @After
    public void clear() {
        // AdManager.apps is static, so it is cleared to keep the four fake apps out of later
        // tests.
        AdManager.apps = null;
    }

    @Test
    public void thePromotedAppInstallsThroughItsLink() {
        AdManager.apps = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AdManager.AppInfo app = new AdManager.AppInfo();
            app.title = "App " + i;
            // The icon path points nowhere, so no real image is loaded.
            app.iconUrl = "/none/icon" + i + ".png";
            app.link = "https://example.com/app" + i;
            AdManager.apps.add(app);
        }
        PlayStoreActivity screen = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        // Of the four entries, the screen shows the one at index 2.
        assertEquals("App 2", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        screen.findViewById(R.id.txt_install).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Install opens the shown app's own link, the one at index 2.
        assertEquals("https://example.com/app2", link.getDataString());
    }

    @Test
    public void moreAppsOpensThisAppsStorePageWhereOnlyABrowserOpensWebAddresses() {
        // The browser is a made-up activity that takes VIEW intents for http and https addresses
        // in the default and browsable categories.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        StartPage start = Robolectric.buildActivity(StartPage.class).setup().get();
        // From here on, starting an activity that nothing resolves fails, so the store link must
        // be a web address the fake browser accepts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start.findViewById(R.id.more).performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(PlayStoreActivity.class.getName(), opened.getComponent().getClassName());
        PlayStoreActivity screen = Robolectric.buildActivity(PlayStoreActivity.class, opened).setup().get();
        screen.findViewById(R.id.more_apps).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is the http store-details address for this app's package, which the fake
        // browser can open.
        assertEquals("http://play.google.com/store/apps/details?id=jsn.vidslidemaker", link.getDataString());
    }
}
