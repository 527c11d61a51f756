/*
 * A text field that shows its choices in its own modal ListPopupWindow when its input type is
 * TYPE_NULL, and in the usual auto-complete drop-down otherwise. The popup gets the field's
 * adapter at construction and again on every setAdapter, so both lists show the same choices. A
 * pick in the popup goes to PopupItemClickListener, and updateSelection writes the chosen item's
 * text into the field.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * A text field whose choices drop down in a modal list when it cannot be typed in; picking one
 * puts the choice's text in the field.
 */
public class SpinnerPopup extends AppCompatAutoCompleteTextView {
    public final ListPopupWindow listPopup;

    public SpinnerPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        listPopup = new ListPopupWindow(context);
        listPopup.setModal(true);
        listPopup.setAnchorView(this);
        listPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The adapter may still be null here; setAdapter below passes on each new one.
        listPopup.setAdapter(getAdapter());
        listPopup.setOnItemClickListener(new PopupItemClickListener(this));
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        listPopup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // TYPE_NULL means no typing, so the full list opens in the modal popup instead of the
        // filtered drop-down.
        if (getInputType() == InputType.TYPE_NULL) {
            listPopup.show();
        } else {
            super.showDropDown();
        }
    }

    public static void updateSelection(SpinnerPopup popup, Object item) {
        // false sets the text without filtering, so writing the choice does not reopen the
        // auto-complete drop-down.
        popup.setText(popup.convertSelectionToString(item), false);
    }
}
