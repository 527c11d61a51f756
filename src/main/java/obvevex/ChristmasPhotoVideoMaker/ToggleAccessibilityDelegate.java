/*
 * Supplies the accessibility hint for the host view. While the picker's day view is visible, the
 * hint names a switch to year selection; otherwise it names a switch to day selection. The base
 * call first fills in the standard node info.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ToggleAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final DatePickerFragment picker;

  public ToggleAccessibilityDelegate(DatePickerFragment datePickerView) {
    picker = datePickerView;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    String description;
    if (picker.dayView.getVisibility() == View.VISIBLE) {
      description = picker.getString(StringIds.mtrl_picker_toggle_to_year_selection);
    } else {
      description = picker.getString(StringIds.mtrl_picker_toggle_to_day_selection);
    }
    info.setHintText(description);
  }
}
