/*
 * Every call to a returns a new ToneMapFilter built with frameRelease.
 */
package app.player

import android.content.Context
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram

class PlayerFactory : GlEffect {
  @Throws(F1.n0_2::class)
  override fun toGlShaderProgram(context: Context, frameRelease: Boolean): GlShaderProgram =
    ToneMapFilter(frameRelease)
}
