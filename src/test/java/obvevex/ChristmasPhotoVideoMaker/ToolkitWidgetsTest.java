/*
 * Tests widget helpers against a Robolectric FragmentActivity built for each test: a password
 * end-icon toggle, an accessibility hint for a date picker toggle, a spinner popup's item clicks,
 * a menu wrapper's item cache, and a popup menu helper's show, click and dismiss path. It also
 * checks how the popup menu helper chooses between a cascading popup and a plain popup by screen
 * size.
 */
package obvevex.ChristmasPhotoVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolkitWidgetsTest {
    /**
     * Built and set up for every test, this activity gives the views a themed context and a
     * fragment manager.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void passwordEndIconMasksAndUnmasksTheField() {
        TextInputLayout layout = new TextInputLayout(activity);
        TextInputEditText field = new TextInputEditText(layout.getContext());
        // The password variation makes initialize start with the text masked and the end icon
        // unchecked.
        field.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(field);
        PasswordToggleDelegate delegate = new PasswordToggleDelegate(layout);
        delegate.initialize();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(delegate.endIconView.isChecked());

        // A click removes the transformation to reveal the text. The icon then reports checked,
        // and still does after the text changes.
        delegate.endIconView.performClick();
        assertNull(field.getTransformationMethod());
        field.setText("secret");
        assertTrue(delegate.endIconView.isChecked());
        // A second click puts the password mask back.
        delegate.endIconView.performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void toggleHintNamesTheOtherPickerView() {
        DatePickerFragment picker = new DatePickerFragment();
        // commitNow adds the fragment synchronously, so it is attached before the delegate reads
        // it.
        activity.getSupportFragmentManager().beginTransaction().add(picker, "picker").commitNow();
        picker.dayView = new View(activity);
        ToggleAccessibilityDelegate delegate = new ToggleAccessibilityDelegate(picker);
        AccessibilityNodeInfoCompat info = AccessibilityNodeInfoCompat.obtain();
        // While dayView is visible, the hint offers the year view. Once dayView is GONE, the hint
        // offers the day view.
        delegate.onInitializeAccessibilityNodeInfo(picker.dayView, info);
        assertEquals("Tap to switch to selecting a year", info.getHintText().toString());
        picker.dayView.setVisibility(View.GONE);
        delegate.onInitializeAccessibilityNodeInfo(picker.dayView, info);
        assertEquals("Tap to switch to selecting a day", info.getHintText().toString());
    }

    @Test
    public void pickingAChoiceSetsTheTextAndTellsTheListener() {
        SpinnerPopup spinner = new SpinnerPopup(activity, null);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"red", "green"}));
        List<String> picks = new ArrayList<>();
        // Records the position and id of each click that reaches the spinner's own listener.
        spinner.setOnItemClickListener((parent, view, position, id) -> picks.add(position + ":" + id));
        PopupItemClickListener listener = new PopupItemClickListener(spinner);
        // Row 1 with id 7 sets the text to that row's item, green, and passes position and id on
        // unchanged.
        listener.onItemClick(null, new View(activity), 1, 7);
        assertEquals("green", spinner.getText().toString());
        // No row: the popup is closed, so there is no selection either.
        listener.onItemClick(null, null, -1, 0);
        // With no view and position −1, the text is cleared and the listener gets Long.MIN_VALUE,
        // the value of AdapterView.INVALID_ROW_ID.
        assertEquals("", spinner.getText().toString());
        assertEquals("[1:7, -1:" + Long.MIN_VALUE + "]", picks.toString());
    }

    @Test
    public void menuWrapperHandsOutOneWrapperPerCompatItem() {
        // An empty anonymous subclass is enough to reach getMenuItemWrapper.
        MenuWrapper wrapper = new MenuWrapper(activity) {
        };
        MenuItem item = new MenuBuilder(activity).add("A");
        // A MenuBuilder item is wrapped once, and later calls with the same item return that same
        // wrapper.
        MenuItem wrapped = wrapper.getMenuItemWrapper(item);
        assertTrue(wrapped instanceof MenuItemWrapperICS);
        assertSame(wrapped, wrapper.getMenuItemWrapper(item));
        MenuItem plain = new RoboMenuItem();
        // An item that is not a compat menu item comes back as it is, with no wrapper.
        assertSame(plain, wrapper.getMenuItemWrapper(plain));
    }

    @Test
    public void popupMenuPerformsTheClickedItemAndIsDroppedOnDismiss() {
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, 100, 40);
        // Putting the anchor in the activity's content gives the popup a window to show against.
        activity.setContentView(root);
        MenuBuilder menu = new MenuBuilder(activity);
        menu.add("One");
        menu.add("Two");
        List<CharSequence> performed = new ArrayList<>();
        // Records the title of each performed item. Returning true marks the item as handled.
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder m, MenuItem item) {
                performed.add(item.getTitle());
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder m) {
            }
        });
        PopupMenuHelper helper = new PopupMenuHelper(activity, menu, anchor, false, 0, 0);
        // show returns true once the popup is up. Idling the main looper runs any posted work
        // before isShowing is checked.
        assertTrue(helper.show());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isShowing());
        ListView list = helper.popup.getListView();
        // Clicking row 1 performs the second item, Two, and closes the popup. The helper then
        // drops its popup reference, leaving popup null.
        list.performItemClick(null, 1, 0);
        assertEquals("[Two]", performed.toString());
        assertFalse(helper.isShowing());
        assertNull(helper.popup);
    }

    @Test
    public void aMenuPopupOnASmallScreenDoesNotCascade() {
        // the default screen's smaller side, 320 dp, is under abc_cascading_menus_min_smallest_width
        PopupMenuHelper helper = new PopupMenuHelper(activity, new MenuBuilder(activity), new View(activity), false, 0, 0);
        assertFalse(helper.getPopup() instanceof CascadingMenuPopup);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aMenuPopupOnALargeScreenCascades() {
        // The w800dp-h1280dp qualifier gives a smallest width of 800 dp, which is wide enough for
        // a cascading popup.
        PopupMenuHelper helper = new PopupMenuHelper(activity, new MenuBuilder(activity), new View(activity), false, 0, 0);
        assertTrue(helper.getPopup() instanceof CascadingMenuPopup);
    }
}
