/*
 * Builds a corner size from another corner size plus a fixed offset, clamped so the result is
 * never negative. Nested offsets collapse at construction, so equality and hashing compare only
 * the innermost size and the summed offset.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetEdgeSize implements CornerSize {

  public final CornerSize wrapped;
  public final float offset;

  public OffsetEdgeSize(float offset, CornerSize wrapped) {
    // Flatten nested offsets into a single one around the innermost size
    while (wrapped instanceof OffsetEdgeSize) {
      offset += ((OffsetEdgeSize) wrapped).offset;
      wrapped = ((OffsetEdgeSize) wrapped).wrapped;
    }
    this.wrapped = wrapped;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(RectF shapeBounds) {
    // The inner size is computed for the same bounds before the offset is added. An inner size of
    // 4 with offset -6 gives max(0, -2) = 0.
    return Math.max(0, wrapped.getCornerSize(shapeBounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffsetEdgeSize)) {
      return false;
    }
    OffsetEdgeSize that = (OffsetEdgeSize) o;
    return this.wrapped.equals(that.wrapped) && this.offset == that.offset;
  }

  @Override
  public int hashCode() {
    // Hashes the same two values that equals compares, so equal instances get equal hashes.
    return Arrays.hashCode(new Object[] {wrapped, Float.valueOf(offset)});
  }
}
