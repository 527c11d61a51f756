package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import jsn.vidslidemaker.R;

/**
 * The options menu of a saved video's row (share, delete), anchored at its overflow icon.
 */
public class OptionsPopup extends PopupMenu {

    public OptionsPopup(Context context, View anchor, ItemClickListener listener) {
        super(context, anchor);
        inflate(R.menu.creation_options);
        // One listener gets every item of creation_options and tells them apart by item id.
        setOnMenuItemClickListener(listener);
    }

    public interface ItemClickListener extends PopupMenu.OnMenuItemClickListener {
    }
}
