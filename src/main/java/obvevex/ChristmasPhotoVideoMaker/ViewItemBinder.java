/*
 * Generic callback that binds one item of type T onto a given view.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

public interface ViewItemBinder<T> {
    void bind(View view, T t);
}
