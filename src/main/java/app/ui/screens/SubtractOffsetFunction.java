/*
 * Implements d_2 using only the first argument, ignoring the size and the container size. For
 * example, an offset of 100 gives 52, and an offset of 20 gives -28.
 */
package app.ui.screens;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

public final class SubtractOffsetFunction implements BringIntoViewSpec {
   // Returns the offset shifted back by 48.
   @Override
   public final float calculateScrollDistance(float offset, float size, float containerSize) {
      return offset - 48.0F;
   }
}
