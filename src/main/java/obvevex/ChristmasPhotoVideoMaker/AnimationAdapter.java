/*
 * Lists every MusicTrack constant as a theme row, in declaration order. The row equal to
 * MyApplication.currentTheme gets the accent colour and the rest the preview item colour. Each
 * bind attaches a ThemeClickListener built with this adapter and the row position, which is how a
 * tap reaches the theme change.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * The Animation tab: one item per theme, the current one marked; a click is ThemeClickListener.
 */
public class AnimationAdapter extends RecyclerView.Adapter<AnimationAdapter.Holder> {
    public final vidslide_VideoPreviewActivity activity;
    public final MyApplication app;
    /**
     * A copy of values(), so the list's order and size follow the enum.
     */
    public final ArrayList<MusicTrack> themes = new ArrayList<>(Arrays.asList(MusicTrack.values()));

    public AnimationAdapter(vidslide_VideoPreviewActivity activity) {
        this.activity = activity;
        this.app = MyApplication.instance;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            super(view);
            // The inflated item layout must itself be a TextView, or this cast throws.
            name = (TextView) view;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MusicTrack theme = themes.get(position);
        // Shows the enum's toString, which is the constant name unless MusicTrack overrides it.
        holder.name.setText(theme.toString());
        holder.name.setBackgroundResource(theme == MyApplication.currentTheme ? R.color.colorAccent : R.color.preview_item);
        holder.itemView.setOnClickListener(new ThemeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
