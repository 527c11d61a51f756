/*
 * Wraps a font callback: when a typeface loads, the given TextPaint is updated with it for
 * measuring before the wrapped callback is told, while failures pass straight through with their
 * reason.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class TypefaceCallbackWrapper extends TextAppearanceFontCallback {
    public final TextAppearanceFontCallback fallbackCallback;
    public final TextAppearance textAppearance;
    public final TextPaint textPaint;

    public TypefaceCallbackWrapper(TextAppearance textAppearance, TextPaint textPaint, TextAppearanceFontCallback fallbackCallback) {
        this.textAppearance = textAppearance;
        this.textPaint = textPaint;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated first, so the wrapped callback already measures text with the new
        // typeface.
        this.textAppearance.updateTextPaintMeasureState(this.textPaint, typeface);
        this.fallbackCallback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        this.fallbackCallback.onFontRetrievalFailed(reason);
    }
}
