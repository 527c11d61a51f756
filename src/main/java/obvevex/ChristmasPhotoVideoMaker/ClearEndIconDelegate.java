/*
 * An end-icon delegate whose initialize step strips the text field's end icon of its click
 * listener, its drawable and its content description by setting each to null.
 */
package obvevex.ChristmasPhotoVideoMaker;

import com.google.android.material.textfield.TextInputLayout;

public class ClearEndIconDelegate extends EndIconDelegate {
    public ClearEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void initialize() {
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconDrawable(null);
        textInputLayout.setEndIconContentDescription(null);
    }
}
