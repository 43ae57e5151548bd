/*
 * Draws the end-of-episode card in one invoke call, choosing the layout by whether item is null. A
 * non-null item shows the next episode. A null item shows the finished layout, which reads its
 * subtitle from viewModel.currentItem(). Each layout draws its text first, then a button group
 * opened with the same node setup sequence. Callbacks built from viewModel are stored through
 * composer.f0 and reused until composer.h(viewModel) reports true, while onBack is passed through
 * unchanged. focusRequester is attached to exactly one button in either layout.
 */
package app.player

import app.theme.PlayerColors
import app.ui.catalog.ActionButtons
import app.ui.screens.PosterStyle
import P.B
import P.K
import P.O
import P.P
import P.P_3
import P.V
import P.Z
import P.f
import P.f0
import P.h
import P.i0
import P.l
import P.m
import P.p
import i0.b
import i0.c
import tv.tordanex.firetv.core.CatalogItem
import androidx.compose.ui.text.font.FontWeight
import kotlin.reflect.KFunction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.focus.FocusRequester

/**
 * Card shown when an episode ends: the next episode with play, cancel and back
 * buttons, or a "Finished" card with back and watch-again buttons.
 */
class NextEpisodeScreen(
    @JvmField val item: CatalogItem?,
    @JvmField val countdownSeconds: Int?,
    @JvmField val viewModel: VideoPlayer,
    @JvmField val focusRequester: FocusRequester,
    @JvmField val onBack: i4.a_2,
) : i4.e_2 {
  /**
   * When p2 and 3 equals 2 and composer.B() returns true, only composer.P() runs. For example, p2
   * = 6 gives 2, so the skip then depends on B(), while p2 = 7 gives 3 and always draws.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as P.p_2
    if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
      composer.P()
    } else {
      val rowAlign = b0.b_2.t
      val empty = P.l_2.a
      val rowMod = b0.l_2.k
      val viewModel = this.viewModel
      val focusRequester = this.focusRequester
      val item = this.item
      if (item != null) {
        composer.V(-1263155887)
        val accent = PlayerColors.accent
        val labelSize = 12.sp
        val labelWeight = FontWeight.ExtraBold
        val labelSpacing = 1.6.sp
        Z2.O_2.b(
          "UP NEXT", null, accent, labelSize, null, labelWeight, null, labelSpacing, null, null,
          0L, 0, false, 0, 0, null, null, composer, 12782598, 0, 130898,
        )
        // episodeLabel and title go through V3.l_2.U and then V3.m_2.i1 with the separator " · "
        // to form the headline text.
        val title = V3.m_2.i1(V3.l_2.U(arrayOf(item.episodeLabel, item.title)), " · ", null, null, null, 62)
        val white = i0.u_2.c
        Z2.O_2.b(
          title, null, white, 22.sp, null, FontWeight.Bold, null, 0L, null, TextAlign.Center,
          0L, 2, false, 2, 0, null, null, composer, 200064, 3120, 120274,
        )
        composer.V(1206193240)
        // A null countdownSeconds hides both the "Starting in" line and the Cancel button; a value
        // of 5 renders "Starting in 5…".
        val countdownSeconds = this.countdownSeconds
        if (countdownSeconds != null) {
          Z2.O_2.b(
            "Starting in $countdownSeconds…", null, i0.u_2.b(0.75f, white), 14.sp, null, null, null,
            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058,
          )
        }
        composer.p(false)
        z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(rowMod, 6))
        // Column node with its measure policy, locals and modifier
        val measurePolicy = z.M.a(z.i_2.g(12), rowAlign, composer, 6)
        // compositeKeyHash is read before composer.Z() so it can be compared with composer.K()
        // afterwards; a1.a_2.s runs only when composer.O is true or that comparison differs.
        val compositeKeyHash = composer.P_3
        val localMap = composer.m()
        val materialized = b0.a_2.d(composer, rowMod)
        val factory = A0.i_2.b
        composer.Z()
        if (composer.O) {
          composer.l(factory)
        } else {
          composer.i0()
        }
        P.d_2.X(composer, A0.i_2.e, measurePolicy)
        P.d_2.X(composer, A0.i_2.d, localMap)
        val setKeyHash = A0.i_2.f
        if (composer.O || composer.K() != compositeKeyHash) {
          a1.a_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        P.d_2.X(composer, A0.i_2.c, materialized)
        val playIcon = Icons.Filled.PlayArrow
        val style = PosterStyle.Brand
        // Play next holds focusRequester in this layout; Back holds it in the finished layout.
        val playModifier =
          androidx.compose.ui.focus.a_2.b(androidx.compose.foundation.layout.a_2.C(rowMod, 230), focusRequester)
        composer.V(1685413692)
        // A new PlayerAction(viewModel, 1) is built and passed to composer.f0 only when
        // composer.h(viewModel) is true or composer.K() returned empty; otherwise the value from
        // K() is reused.
        val playChanged = composer.h(viewModel)
        var rememberedPlay = composer.K()
        if (playChanged || rememberedPlay === empty) {
          rememberedPlay = PlayerAction({}, viewModel, 4) // kind 4: playAdjacent(1)
          composer.f0(rememberedPlay)
        }
        val onPlayNext = rememberedPlay as i4.a_2
        composer.p(false)
        ActionButtons.button(
          "Play next episode", onPlayNext, playModifier, playIcon, style, 0.0f, false, composer, 24582, 96,
        )
        composer.V(1685419942)
        // The Cancel button exists only while countdownSeconds is non-null, and its
        // viewModel::cancelCountdown callback follows the same reuse rule as Play next.
        if (countdownSeconds != null) {
          composer.V(1685422430)
          val cancelChanged = composer.h(viewModel)
          var rememberedCancel = composer.K()
          if (cancelChanged || rememberedCancel === empty) {
            rememberedCancel = viewModel::cancelCountdown
            composer.f0(rememberedCancel)
          }
          val onCancel = rememberedCancel as KFunction<*>
          composer.p(false)
          ActionButtons.button(
            "Cancel",
            onCancel as i4.a_2,
            androidx.compose.foundation.layout.a_2.C(rowMod, 130),
            null,
            null,
            0.0f,
            false,
            composer,
            390,
            120,
          )
        }
        composer.p(false)
        val backIcon = k4.a_2.e0()
        val backModifier = androidx.compose.foundation.layout.a_2.C(rowMod, 130)
        // onBack is handed to the button as given, with no composer.f0 storage, in both layouts.
        ActionButtons.button("Back", onBack, backModifier, backIcon, null, 0.0f, false, composer, 390, 112)
        // Both layouts end with composer.p(true) then composer.p(false), after having opened with
        // composer.V and composer.Z.
        composer.p(true)
        composer.p(false)
      } else {
        composer.V(-1261662059)
        val white = i0.u_2.c
        Z2.O_2.b(
          "Finished", null, white, 24.sp, null, FontWeight.Bold, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026,
        )
        // currentItem() is called for seriesTitle and called again only when that is null, in
        // which case the item's title is shown instead.
        Z2.O_2.b(
          viewModel.currentItem().seriesTitle ?: viewModel.currentItem().title,
          null, i0.u_2.b(0.8f, white), 15.sp, null, null, null, 0L, null, null,
          0L, 2, false, 1, 0, null, null, composer, 3456, 3120, 120818,
        )
        z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(rowMod, 6))
        // Column node with its measure policy, locals and modifier
        val measurePolicy = z.M.a(z.i_2.g(12), rowAlign, composer, 6)
        val compositeKeyHash = composer.P_3
        val localMap = composer.m()
        val materialized = b0.a_2.d(composer, rowMod)
        val factory = A0.i_2.b
        composer.Z()
        if (composer.O) {
          composer.l(factory)
        } else {
          composer.i0()
        }
        P.d_2.X(composer, A0.i_2.e, measurePolicy)
        P.d_2.X(composer, A0.i_2.d, localMap)
        val setKeyHash = A0.i_2.f
        if (composer.O || composer.K() != compositeKeyHash) {
          a1.a_2.s(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        P.d_2.X(composer, A0.i_2.c, materialized)
        val backIcon = k4.a_2.e0()
        val style = PosterStyle.Brand
        val backModifier =
          androidx.compose.ui.focus.a_2.b(androidx.compose.foundation.layout.a_2.C(rowMod, 170), focusRequester)
        ActionButtons.button("Back", onBack, backModifier, backIcon, style, 0.0f, false, composer, 24582, 96)
        val replayIcon = android.support.v4.media.session.j_2.x()
        composer.V(1685463798)
        val restartChanged = composer.h(viewModel)
        var rememberedRestart = composer.K()
        if (restartChanged || rememberedRestart === empty) {
          // viewModel::restart is stored under the same rule, so Watch again keeps its callback
          // until composer.h(viewModel) is true or composer.K() returns empty.
          rememberedRestart = viewModel::restart
          composer.f0(rememberedRestart)
        }
        val onRestart = rememberedRestart as KFunction<*>
        composer.p(false)
        val againModifier = androidx.compose.foundation.layout.a_2.C(rowMod, 190)
        ActionButtons.button(
          "Watch again", onRestart as i4.a_2, againModifier, replayIcon, null, 0.0f, false, composer, 390, 112,
        )
        composer.p(true)
        composer.p(false)
      }
    }
    return Unit
  }
}
