/*
 * Every call to a returns a new ToneMapFilter built with frameRelease.
 */
package app.player

import android.content.Context

class PlayerFactory : M1.w_2 {
  @Throws(F1.n0_2::class)
  override fun toGlShaderProgram(context: Context, frameRelease: Boolean): M1.A_2 =
    ToneMapFilter(frameRelease)
}
