/*
 * An abstract drawable that can also be started and stopped, and adds jumping to a given frame and
 * reporting whether it animates.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable implements Animatable {

    public abstract void seekToFrame(int i);

    public abstract boolean isAnimated();
}
