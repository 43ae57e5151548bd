/*
 * Provides three shared instances whose kind picks what c draws: the "Audio" heading, a spacer
 * then the "Subtitles" heading, or the "Fetching subtitles…" caption.
 */
package app.player

import P.B
import P.P

class TrackSectionItem(@JvmField val kind: Int) : i4.f_2 {
  override fun c(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (kind) {
      0 -> {
        val composer = p2 as P.p_2
        val changed = (p3 as Number).toInt()
        // Drawing is skipped only when changed and 0x11 equals 16 and composer.B() is true;
        // changed = 17 gives 17, not 16, so it always draws.
        if ((changed and 0x11) == 16 && composer.B()) {
          composer.P()
        } else {
          titleText("Audio", composer, 6)
        }
        return Unit
      }
      1 -> {
        val composer = p2 as P.p_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
          composer.P()
        } else {
          z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 14))
          titleText("Subtitles", composer, 6)
        }
        return Unit
      }
      else -> {
        val composer = p2 as P.p_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
          composer.P()
        } else {
          caption("Fetching subtitles…", composer, 6)
        }
        return Unit
      }
    }
  }

  companion object {
    @JvmField val AUDIO = TrackSectionItem(0)
    @JvmField val SUBTITLES = TrackSectionItem(1)
    @JvmField val FETCHING = TrackSectionItem(2)
  }
}
