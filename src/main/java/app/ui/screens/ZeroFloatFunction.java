/*
 * Implements the three-float d_2 function by ignoring every argument and always returning 0.
 */
package app.ui.screens;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

public final class ZeroFloatFunction implements BringIntoViewSpec {
   @Override
   public final float calculateScrollDistance(float offset, float size, float containerSize) {
      return 0.0F;
   }
}
