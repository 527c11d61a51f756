package jsn.vidslidemaker.more;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import jsn.vidslidemaker.R;
import obvevex.ChristmasPhotoVideoMaker.AppPromoFragment;
import obvevex.ChristmasPhotoVideoMaker.StoreLinkClickListener;

/**
 * More apps: the promoted app (AppPromoFragment) and a link to the store page of AdManager.appLink.
 */
public class PlayStoreActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_store);
        // Only on a first create; after a recreation the fragment manager restores the fragment,
        // and adding it again would show it twice.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.promo_container, new AppPromoFragment()).commit();
        }
        findViewById(R.id.more_apps).setOnClickListener(new StoreLinkClickListener(this));
    }
}
