/*
 * Manages the show/hide password icon at the end of a TextInputLayout. The field counts as hidden
 * whenever its EditText uses PasswordTransformationMethod. The icon is drawn as checked when the
 * text is visible. initialize sets up the icon and its click toggle, and registers the attach and
 * mode-change listeners. The text watcher keeps the checked state in step as the user types. When
 * the layout leaves end-icon mode 1, the mode-change listener masks the text again and takes the
 * watcher off.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordToggleDelegate extends EndIconDelegate {
    /**
     * This runs when an EditText is attached to the layout. The watcher is removed before it is
     * added, so attaching more than once never registers it twice.
     */
    public final TextInputLayout.OnEditTextAttachedListener endIconListener = new TextInputLayout.OnEditTextAttachedListener() {
        @Override
        public void onEditTextAttached(TextInputLayout textInputLayout) {
            EditText editText = textInputLayout.getEditText();
            textInputLayout.setEndIconVisible(true);
            textInputLayout.setEndIconCheckable(true);
            endIconView.setChecked(!PasswordToggleDelegate.hasPasswordTransformation(PasswordToggleDelegate.this));
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
        }
    };
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) { }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The checked state is set to the opposite of whether the text is masked, so a visible
            // password shows a checked icon.
            endIconView.setChecked(!PasswordToggleDelegate.hasPasswordTransformation(PasswordToggleDelegate.this));
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
    };
    public final TextInputLayout.OnEndIconChangedListener stateListener = new TextInputLayout.OnEndIconChangedListener() {
        @Override
        public void onEndIconChanged(TextInputLayout textInputLayout, int previousIconMode) {
            EditText editText = textInputLayout.getEditText();
            // Cleanup happens only when the layout moves away from mode 1 and an EditText exists.
            // It restores masking so the field is not left showing plain text.
            if (editText != null && previousIconMode == 1) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.removeTextChangedListener(textWatcher);
            }
        }
    };

    /**
     * Returns false when there is no EditText, so a layout without a field counts as not masked.
     */
    public static boolean hasPasswordTransformation(PasswordToggleDelegate delegate) {
        EditText editText = delegate.textInputLayout.getEditText();
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    public PasswordToggleDelegate(TextInputLayout layout) {
        super(layout);
    }

    @Override
    public void initialize() {
        this.textInputLayout.setEndIconDrawable(ColorStateListCompat.getDrawable(context, R.drawable.design_password_eye));
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(StringIds.password_toggle_content_description));
        // Reading the cursor position before changing the transformation and setting it back
        // afterwards keeps the cursor where it was. A value below 0 means there was no selection,
        // and then the cursor is not set.
        this.textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = PasswordToggleDelegate.this.textInputLayout.getEditText();
                if (editText == null) { return; }
                int selection = editText.getSelectionEnd();
                if (PasswordToggleDelegate.hasPasswordTransformation(PasswordToggleDelegate.this)) {
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selection >= 0) {
                    editText.setSelection(selection);
                }
            }
        });
        this.textInputLayout.addOnEditTextAttachedListener(endIconListener);
        TextInputLayout layout = this.textInputLayout;
        TextInputLayout.OnEndIconChangedListener stateListener = this.stateListener;
        layout.addOnEndIconChangedListener(stateListener);
        EditText editText = this.textInputLayout.getEditText();
        boolean isPasswordInputType = false;
        // The whole input type is checked for exact equality with these four values, and the text
        // is masked only on a match.
        if (editText != null && (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            isPasswordInputType = true;
        }
        if (isPasswordInputType) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
