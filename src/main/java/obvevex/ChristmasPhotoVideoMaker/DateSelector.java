/*
 * Parcelable contract over a selection of type S that can be read as day ranges, as single days or
 * as S itself, and is changed one day at a time through select.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.os.Parcelable;

import androidx.core.util.Pair;

import java.util.Collection;

public interface DateSelector<S> extends Parcelable {
    Collection<Pair<Long, Long>> getSelectedRanges();

    Collection<Long> getSelectedDays();

    S getSelection();

    void select(long day);
}
