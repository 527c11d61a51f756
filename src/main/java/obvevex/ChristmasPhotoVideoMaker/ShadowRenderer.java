/*
 * Holds the paints, colors and gradient stops for drawing a shadow. setBaseColor derives three
 * colors from one base color, each with a fixed alpha, and the constructor uses black as that
 * base.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {

    /**
     * The static color arrays start filled with zeros and are the same length as their stop
     * arrays, three entries for ambient and four for spot.
     */
    public static final float[] ambientStops;
    public static final float[] spotStops;
    public static final int[] spotColors;
    public static final int[] ambientColors;
    static {
        ambientStops = new float[] {0.0f, 0.5f, 1.0f};
        spotStops = new float[] {0.0f, 0.0f, 0.5f, 1.0f};
        spotColors = new int[4];
        ambientColors = new int[3];
    }

    public int midColor;
    public int startColor;
    public final Paint cornerPaint;
    public int endColor;
    public final Paint edgePaint;
    public Paint clearPaint;
    public final Path path = new Path();
    public final Paint paint = new Paint();

    public ShadowRenderer() {
        this.clearPaint = new Paint();
        // setBaseColor only touches paint, which is already set by its field initializer, so it
        // can run before the other paints are created.
        setBaseColor(Color.BLACK);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // This copies cornerPaint, so edgePaint also gets DITHER_FLAG and the FILL style.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    /**
     * The alphas run on the 0 to 255 scale, so the start color is about 27% opaque, the mid color
     * about 8%, and the end color fully transparent.
     */
    public void setBaseColor(int color) {
        this.startColor = ColorUtils.setAlphaComponent(color, 68);
        this.midColor = ColorUtils.setAlphaComponent(color, 20);
        this.endColor = ColorUtils.setAlphaComponent(color, 0);
        this.paint.setColor(this.startColor);
    }
}
