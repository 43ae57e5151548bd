/*
 * Implements the three-float d_2 function by ignoring every argument and always returning 0.
 */
package app.ui.screens;

import w.d_2;

public final class ZeroFloatFunction implements d_2 {
   @Override
   public final float a(float offset, float size, float containerSize) {
      return 0.0F;
   }
}
