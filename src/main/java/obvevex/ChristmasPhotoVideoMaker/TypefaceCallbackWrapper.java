package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a retrieved typeface to the paint before passing it on. A failure is only forwarded.
 */
public class TypefaceCallbackWrapper extends FontCallback {
    public final FontCallback fallbackCallback;
    public final TextAppearance textAppearance;
    public final TextPaint textPaint;

    public TypefaceCallbackWrapper(TextAppearance textAppearance, TextPaint textPaint, FontCallback fallbackCallback) {
        this.textAppearance = textAppearance;
        this.textPaint = textPaint;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before the fallback is notified, so the fallback sees the new
        // typeface already applied.
        this.textAppearance.updatePaint(this.textPaint, typeface);
        this.fallbackCallback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        this.fallbackCallback.onFontRetrievalFailed(reason);
    }
}
