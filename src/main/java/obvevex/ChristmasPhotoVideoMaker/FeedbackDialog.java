/*
 * Shows a feedback dialog. Its submit label changes colour once the comment box holds text. "Not
 * now" closes the dialog. Submit either asks for a comment with a toast when the box is empty, or
 * thanks the user and closes the dialog. The views are looked up in onCreate, which runs when the
 * dialog is first created.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jsn.vidslidemaker.R;

public class FeedbackDialog extends Dialog {
    /**
     * These fields stay null until onCreate has run. Code that touches them before the dialog is
     * first shown would get a null reference.
     */
    public TextView notNowText, submitText;
    public EditText commentInput;

    public FeedbackDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        notNowText = findViewById(R.id.txt_notnow);
        submitText = findViewById(R.id.txt_submit);

        commentInput = findViewById(R.id.edit_views);
        // The watcher fires only when the text changes. Before the first edit, the submit label
        // keeps whatever colour the layout gives it.
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box back to empty restores the submit colour. Any content, even a
                // single space, switches to colorHower.
                if (s.length() == 0) {
                    submitText.setTextColor(getContext().getResources().getColor(R.color.submit));
                } else {
                    submitText.setTextColor(getContext().getResources().getColor(R.color.colorHower));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        notNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on raw length, so whitespace-only input such as " " counts as a
                // comment and is accepted.
                if (commentInput.getText().length() == 0) {
                    Toast.makeText(getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });
    }
}
