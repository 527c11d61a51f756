package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.AdapterView;

import jsn.vidslidemaker.js_activity.vidslide_FilterImageActivity;

/**
 * A tap on filter n shows the preview through filter n and marks the photo modified, so Done
 * saves the preview as shown.
 */
public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final vidslide_FilterImageActivity activity;

    public FilterItemClickListener(vidslide_FilterImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the preview is filtered here. The photo itself is untouched until Done.
        vidslide_FilterImageActivity.previewView.setColorFilter(new ColorMatrixColorFilter(filter(position)));
        activity.modified = true;
    }

    /**
     * The 18 filters as colour matrices; filter 0 leaves the photo as it is.
     */
    public static ColorMatrix filter(int n) {
        // set, setScale and setSaturation each overwrite the whole matrix, so anything combined
        // must be added after with postConcat.
        ColorMatrix m = new ColorMatrix();
        switch (n) {
            case 1: m.setSaturation(0f); break;                       // grey
            case 2: m.setSaturation(0f);                              // sepia
                // Greying comes first, then the tint scales it. For example, grey 100 becomes R
                // 107, G 74, B 43.
                m.postConcat(new ColorMatrix(scale(1.07f, 0.74f, 0.43f))); break;
            // Each channel becomes 255 minus itself. For example, 200 becomes 55. Alpha is kept.
            case 3: m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}); break;
            // Results clamp at 255. For example, 200 × 1.4 = 280 shows as 255.
            case 4: m.setScale(1.4f, 1.4f, 1.4f, 1f); break;          // bright
            case 5: m.setScale(0.55f, 0.55f, 0.55f, 1f); break;       // dark
            // For c = 1.8, t is -102.4, so 100 becomes 77.6 and 200 clamps to 255.
            case 6: m.set(contrast(1.8f)); break;
            case 7: m.set(contrast(0.5f)); break;                     // faded
            case 8: m.setSaturation(2.2f); break;                     // vivid
            case 9: m.setSaturation(0.35f); break;                    // muted
            case 10: m.setScale(1.3f, 0.6f, 0.6f, 1f); break;         // red
            case 11: m.setScale(0.6f, 1.3f, 0.6f, 1f); break;         // green
            case 12: m.setScale(0.6f, 0.6f, 1.3f, 1f); break;         // blue
            case 13: m.setScale(1.2f, 1.0f, 0.7f, 1f); break;         // warm
            case 14: m.setScale(0.75f, 0.95f, 1.25f, 1f); break;      // cool
            // Red takes blue's value and blue takes red's. Green is kept.
            case 15: m.set(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}); break;
            // Red takes green, green takes blue, and blue takes red.
            case 16: m.set(new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}); break;
            case 17: m.setSaturation(0f);                             // hard black and white
                // Greying comes first, so the contrast acts on one channel value. At 2.5, 100
                // becomes 58 and 128 stays 128.
                m.postConcat(new ColorMatrix(contrast(2.5f))); break;
            // Filter 0 and any n outside 1..17, negatives included, give the identity.
            default: break;
        }
        return m;
    }

    /**
     * A diagonal matrix: each channel is multiplied and alpha stays as it is.
     */
    public static float[] scale(float r, float g, float b) {
        return new float[]{r, 0, 0, 0, 0, 0, g, 0, 0, 0, 0, 0, b, 0, 0, 0, 0, 0, 1, 0};
    }

    // Stretches (c > 1) or squeezes (c < 1) each channel around mid grey.
    public static float[] contrast(float c) {
        // t keeps 128 fixed, since c·128 + 128(1 − c) = 128. For c = 0.5, 0 becomes 64 and 255
        // becomes 191.5.
        float t = 128f * (1f - c);
        return new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0};
    }
}
