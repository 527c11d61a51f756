package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

public class ToggleAccessibilityDelegate extends AccessibilityDelegateBase {
  public final DatePickerFragment DatePickerView;

  public ToggleAccessibilityDelegate(DatePickerFragment datePickerView) {
    DatePickerView = datePickerView;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
    // The default delegate fills in the standard node info first, and the hint is added on top of
    // it.
    defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    String description;
    // The hint names what the toggle switches to: year selection while the day view is visible,
    // otherwise day selection.
    if (DatePickerView.dayView.getVisibility() == View.VISIBLE) {
      description = DatePickerView.getString(StringIds.mtrl_picker_toggle_to_year_selection);
    } else {
      description = DatePickerView.getString(StringIds.mtrl_picker_toggle_to_day_selection);
    }
    info.setHint(description);
  }
}
