/*
 * Supplies sixteen fixed bodies behind one function type: the index given at construction picks
 * the branch of invoke, and the companion object holds one shared instance per index. Each branch
 * first tests the change mask and may call composer.P() instead of emitting anything. Otherwise it
 * emits one of four things: a label, a spacer followed by a section header, an info row, or a box
 * wrapping one inner call.
 */
package app.ui.screens

import P.B
import P.K
import P.O
import P.P
import P.P_3
import P.Z
import P.i0
import P.l
import P.m
import P.p
import app.ui.settings.SettingsRows
import theme.AppColors
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Composable bodies for surfaces and list items, chosen by [index]. */
class SettingsListItems(
    @JvmField val index: Int,
) : (Any?, P.p_2, Int) -> Unit {
  override fun invoke(scope: Any?, composer: P.p_2, changed: Int) {
    when (index) {
      0 -> {
        // (changed and 17) == 16 holds only when bit 16 is set and bit 1 is clear. For example,
        // changed = 16 gives 16, so the body may be skipped when composer.B() is true, while
        // changed = 17 gives 17 and always emits the body. Every branch repeats this test.
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          // Everything the node receives is computed before composer.Z() opens it. Between opening
          // and content, only the P.d_2.X calls and the key-hash check run.
          val modifier = androidx.compose.foundation.layout.a_2.u(b0.l_2.k, 28f, 0.0F, 2)
          val measurePolicy = z.n_2.e(b0.b_2.o, false)
          val keyHash = composer.P_3
          val localMap = composer.m()
          val materialized = b0.a_2.d(composer, modifier)
          val factory = A0.i_2.b
          // Emit the box node, creating it when inserting and reusing it otherwise.
          composer.Z()
          if (composer.O) {
            composer.l(factory)
          } else {
            composer.i0()
          }
          P.d_2.X(composer, A0.i_2.e, measurePolicy)
          P.d_2.X(composer, A0.i_2.d, localMap)
          val setKeyHash = A0.i_2.f
          // The key hash goes through a1.a_2.s when the node is new or when the value from
          // composer.K() differs from it, so an unchanged hash is not passed again.
          if (composer.O || composer.K() != keyHash) {
            a1.a_2.s(keyHash, composer, keyHash, setKeyHash)
          }
          P.d_2.X(composer, A0.i_2.c, materialized)
          // The label has no modifier of its own (null) and takes size 16.sp, so its
          // placement comes from the enclosing box built with 28f.
          Z2.O_2.b("Cancel", null, 0L, 16.sp, null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0,
              null, null, composer, 199686, 0, 131030)
          // Pairs with composer.Z() above, so each box branch opens and closes exactly one node.
          composer.p(true)
        }
      }

      1 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          // Differs from index 0 in two places: the modifier (a_2.i with 1.0F instead of a_2.u
          // with 28f) and the content, which passes k4.a_2.e0() and the text "Back" to Z2.q_2.a.
          val modifier = androidx.compose.foundation.layout.a_2.i(b0.l_2.k, 1.0F)
          val measurePolicy = z.n_2.e(b0.b_2.o, false)
          val keyHash = composer.P_3
          val localMap = composer.m()
          val materialized = b0.a_2.d(composer, modifier)
          val factory = A0.i_2.b
          // Emit the box node, creating it when inserting and reusing it otherwise.
          composer.Z()
          if (composer.O) {
            composer.l(factory)
          } else {
            composer.i0()
          }
          P.d_2.X(composer, A0.i_2.e, measurePolicy)
          P.d_2.X(composer, A0.i_2.d, localMap)
          val setKeyHash = A0.i_2.f
          if (composer.O || composer.K() != keyHash) {
            a1.a_2.s(keyHash, composer, keyHash, setKeyHash)
          }
          P.d_2.X(composer, A0.i_2.c, materialized)
          Z2.q_2.a(k4.a_2.e0(), "Back", null, 0L, composer, 48, 12)
          composer.p(true)
        }
      }

      2 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          // Indexes 2 and 3 share modifier a_2.t(b0.l_2.k, 48f, 8f), muted color, size 15 and the
          // same trailing integers. A style change made to one should be made to both so the two
          // states stay alike.
          Z2.O_2.b("Loading episodes…", androidx.compose.foundation.layout.a_2.t(b0.l_2.k, 48f, 8f),
              AppColors.Muted, 15.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
              composer, 3510, 0, 131056)
        }
      }

      3 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          Z2.O_2.b("No episodes are available for this show yet.",
              androidx.compose.foundation.layout.a_2.t(b0.l_2.k, 48f, 8f), AppColors.Muted, 15.sp, null,
              null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3510, 0, 131056)
        }
      }

      4 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          // Headers at indexes 4, 8, 9, 10 and 14 put a 10f spacer before the header. Index 6 has
          // none and follows the row above directly.
          z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 10f))
          SettingsRows.SectionHeader("Integrations", composer, 6)
        }
      }

      5 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          SettingsRows.InfoRow("Chromecast", "Use Android system cast when available", composer, 54)
        }
      }

      6 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          SettingsRows.SectionHeader("Your services", composer, 6)
        }
      }

      7 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          SettingsRows.InfoRow("Streaming availability", "JustWatch via TMDB", composer, 54)
        }
      }

      8 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 10f))
          SettingsRows.SectionHeader("Playback", composer, 6)
        }
      }

      9 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 10f))
          SettingsRows.SectionHeader("Library", composer, 6)
        }
      }

      10 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 10f))
          SettingsRows.SectionHeader("Remote", composer, 6)
        }
      }

      11 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          SettingsRows.InfoRow("Move", "↑ ↓ ← →", composer, 54)
        }
      }

      12 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          SettingsRows.InfoRow("Select / play", "OK", composer, 54)
        }
      }

      13 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          SettingsRows.InfoRow("Back", "Back", composer, 54)
        }
      }

      14 -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 10f))
          SettingsRows.SectionHeader("About", composer, 6)
        }
      }

      else -> {
        if (((changed and 17) == 16) && composer.B()) {
          composer.P()
        } else {
          // Reached for index 15 and for any index outside 0 to 14, including negative ones.
          SettingsRows.InfoRow("Vistaplay", "2.1.80", composer, 54)
        }
      }
    }
  }

  /**
   * Instances are created once when the companion initializes and are shared by every caller. For
   * example, StreamingItem wraps 7 and runs the info-row branch, while AppNameItem wraps 15 and
   * lands in else.
   */
  companion object {
    @JvmField val CancelButtonSurface = SettingsListItems(0)

    @JvmField val BackButtonSurface = SettingsListItems(1)

    @JvmField val LoadingEpisodesItem = SettingsListItems(2)

    @JvmField val NoEpisodesItem = SettingsListItems(3)

    @JvmField val IntegrationsHeader = SettingsListItems(4)

    @JvmField val ChromecastItem = SettingsListItems(5)

    @JvmField val ServicesHeader = SettingsListItems(6)

    @JvmField val StreamingItem = SettingsListItems(7)

    @JvmField val PlaybackHeader = SettingsListItems(8)

    @JvmField val LibraryHeader = SettingsListItems(9)

    @JvmField val RemoteHeader = SettingsListItems(10)

    @JvmField val MoveHintItem = SettingsListItems(11)

    @JvmField val SelectPlayHintItem = SettingsListItems(12)

    @JvmField val BackHintItem = SettingsListItems(13)

    @JvmField val AboutHeader = SettingsListItems(14)

    @JvmField val AppNameItem = SettingsListItems(15)
  }
}
