/*
 * Shows a five-emoji rating dialog. Tapping emoji N highlights emojis 1 through N, dims the rest,
 * and updates the message, the large emoji and the button styling. Only the fifth emoji sets
 * canOpenStore to true. The rate button branches on that flag: true opens this app's store listing
 * and stores RateAllow in the RatingApps preferences, while false resets RateAllow_count and opens
 * a FeedbackDialog. Both branches then dismiss; the close icon dismisses without writing anything.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jsn.vidslidemaker.R;

public class RateDialog extends Dialog {
    public ImageView closeButton;
    /**
     * Starts false, so pressing the rate button before picking any emoji takes the feedback
     * branch.
     */
    public boolean canOpenStore = false;
    public ImageView emojiIcon;
    public TextView messageText;
    public Button rateButton;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    public RateDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, and every listener below reads these fields, so
        // no click can reach them before onCreate.
        setContentView(R.layout.dialog_rate);
        this.messageText = findViewById(R.id.txt_views);
        this.rateButton = findViewById(R.id.btn_yes);
        this.emojiIcon = findViewById(R.id.img_icon);
        this.closeButton = findViewById(R.id.close_rate);
        this.star1 = findViewById(R.id.star_1);
        this.star2 = findViewById(R.id.star_2);
        this.star3 = findViewById(R.id.star_3);
        this.star4 = findViewById(R.id.star_4);
        this.star5 = findViewById(R.id.star_5);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.dismiss();
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SharedPreferences.Editor editor;
                if (RateDialog.this.canOpenStore) {
                    // The store URI carries the package name taken from the dialog's context, so
                    // it always targets the running app.
                    Uri uri = Uri.parse(BitmapUtils.newBuilder("market://details?id=").append(RateDialog.this.getContext().getPackageName()).toString());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of the back stack once the user leaves
                    // it. NEW_DOCUMENT combined with MULTIPLE_TASK launches it in a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        RateDialog.this.getContext().startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Used when no activity handles the market scheme; this web intent is
                        // built without the flags set above.
                        RateDialog.this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BitmapUtils.newBuilder("http://play.google.com/store/apps/details?id=").append(RateDialog.this.getContext().getPackageName()).toString())));
                    }
                    // RateAllow=true is written to the private RatingApps file only on the store
                    // branch.
                    editor = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("RateAllow", true);
                    editor.apply();
                    editor.commit();
                } else {
                    editor = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    // The feedback branch resets RateAllow_count to 0 and never writes RateAllow.
                    editor.putInt("RateAllow_count", 0);
                    editor.apply();
                    editor.commit();
                    // The feedback dialog is built on the same context and shown before this
                    // dialog dismisses itself.
                    new FeedbackDialog(RateDialog.this.getContext()).show();
                }
                RateDialog.this.dismiss();
            }
        });
        // Each emoji handler sets every view it touches, so the latest tap alone defines the
        // dialog's state whatever was picked before. Emojis 1 to 3 share the negative message and
        // the black "Rate now" button.
        this.star1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.canOpenStore = false;
                RateDialog.this.messageText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.emojiIcon.setImageResource(R.drawable.uemoji_selected1);
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star1.setImageResource(R.drawable.uemoji_selected1);
                RateDialog.this.star2.setImageResource(R.drawable.uemoji_unselected2);
                RateDialog.this.star3.setImageResource(R.drawable.uemoji_unselected3);
                RateDialog.this.star4.setImageResource(R.drawable.uemoji_unselected4);
                RateDialog.this.star5.setImageResource(R.drawable.uemoji_unselected5);
            }
        });
        // Same as emoji 1 except that emoji 2 is also highlighted and becomes the large icon.
        this.star2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.canOpenStore = false;
                RateDialog.this.messageText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.emojiIcon.setImageResource(R.drawable.uemoji_selected2);
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star1.setImageResource(R.drawable.uemoji_selected1);
                RateDialog.this.star2.setImageResource(R.drawable.uemoji_selected2);
                RateDialog.this.star3.setImageResource(R.drawable.uemoji_unselected3);
                RateDialog.this.star4.setImageResource(R.drawable.uemoji_unselected4);
                RateDialog.this.star5.setImageResource(R.drawable.uemoji_unselected5);
            }
        });
        // Highlights emojis 1 to 3; the result still leads to the feedback branch.
        this.star3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.canOpenStore = false;
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.messageText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.emojiIcon.setImageResource(R.drawable.uemoji_selected3);
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star1.setImageResource(R.drawable.uemoji_selected1);
                RateDialog.this.star2.setImageResource(R.drawable.uemoji_selected2);
                RateDialog.this.star3.setImageResource(R.drawable.uemoji_selected3);
                RateDialog.this.star4.setImageResource(R.drawable.uemoji_unselected4);
                RateDialog.this.star5.setImageResource(R.drawable.uemoji_unselected5);
            }
        });
        // Emoji 4 shows the positive message but keeps canOpenStore false, so the rate button
        // still opens feedback instead of the store.
        this.star4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.messageText.setText("We like you too! \n Thanks for your feddback.");
                RateDialog.this.emojiIcon.setImageResource(R.drawable.uemoji_selected4);
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.canOpenStore = false;
                RateDialog.this.star1.setImageResource(R.drawable.uemoji_selected1);
                RateDialog.this.star2.setImageResource(R.drawable.uemoji_selected2);
                RateDialog.this.star3.setImageResource(R.drawable.uemoji_selected3);
                RateDialog.this.star4.setImageResource(R.drawable.uemoji_selected4);
                RateDialog.this.star5.setImageResource(R.drawable.uemoji_unselected5);
            }
        });
        // The only handler that enables the store branch; it also switches the button to white
        // text on the btn_play background with the store label.
        this.star5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateDialog.this.canOpenStore = true;
                RateDialog.this.messageText.setText("We like you too! \n Thanks for your feddback.");
                RateDialog.this.emojiIcon.setImageResource(R.drawable.uemoji_selected5);
                RateDialog.this.rateButton.setText("Go to play store");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_play);
                RateDialog.this.star1.setImageResource(R.drawable.uemoji_selected1);
                RateDialog.this.star2.setImageResource(R.drawable.uemoji_selected2);
                RateDialog.this.star3.setImageResource(R.drawable.uemoji_selected3);
                RateDialog.this.star4.setImageResource(R.drawable.uemoji_selected4);
                RateDialog.this.star5.setImageResource(R.drawable.uemoji_selected5);
            }
        });
    }
}
