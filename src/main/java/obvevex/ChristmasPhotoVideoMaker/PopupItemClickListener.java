/*
 * Handles a click in a SpinnerPopup's list: the clicked item is recorded as the selection, the
 * click is passed to the popup's own item click listener if one is set, and the popup is then
 * dismissed.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;
import android.widget.AdapterView;

public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final SpinnerPopup popup;

    public PopupItemClickListener(SpinnerPopup presenter) {
        this.popup = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A negative position has no adapter item, so the item is taken from the list's current
        // selection while the popup is showing, and is null otherwise.
        Object item = position < 0 ? this.popup.listPopup.isShowing() ? this.popup.listPopup.getListView().getSelectedItem() : null : this.popup.getAdapter().getItem(position);
        SpinnerPopup.updateSelection(this.popup, item);
        AdapterView.OnItemClickListener onItemClickListener = this.popup.getOnItemClickListener();
        if (onItemClickListener != null) {
            // A missing view or position is filled in from the list's selection; with the popup
            // hidden they become null, -1 and Long.MIN_VALUE.
            if (v == null || position < 0) {
                v = this.popup.listPopup.isShowing() ? this.popup.listPopup.getListView().getSelectedView() : null;
                position = this.popup.listPopup.isShowing() ? this.popup.listPopup.getListView().getSelectedItemPosition() : -1;
                id = this.popup.listPopup.isShowing() ? this.popup.listPopup.getListView().getSelectedItemId() : Long.MIN_VALUE;
            }
            onItemClickListener.onItemClick(this.popup.listPopup.getListView(), v, position, id);
        }
        // The popup is dismissed only after forwarding, so the listener still sees the list.
        this.popup.listPopup.dismiss();
    }
}
