package jsn.vidslidemaker.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jsn.vidslidemaker.R;
import obvevex.ChristmasPhotoVideoMaker.AdManager;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreActivityTest {
    @After
    public void clear() {
        AdManager.apps = null;
        AdManager.appLink = null;
    }

    @Test
    public void thePromotedAppsInstallAndTheMakersPageOpenTheirLinks() {
        AdManager.apps = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AdManager.AppInfo app = new AdManager.AppInfo();
            app.title = "App " + i;
            app.iconUrl = "/none/icon" + i + ".png";
            app.link = "https://example.com/app" + i;
            AdManager.apps.add(app);
        }
        PlayStoreActivity screen = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        assertEquals("App 2", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        screen.findViewById(R.id.txt_install).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/app2", link.getDataString());
        AdManager.appLink = "https://example.com/maker";
        screen.findViewById(R.id.more_apps).performClick();
        assertEquals("https://example.com/maker", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
