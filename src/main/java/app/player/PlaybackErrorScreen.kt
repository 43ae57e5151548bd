/*
 * Draws one of two composable bodies chosen by kind, and the four constructor values change meaning
 * with it. For kind 0, first is a PlaybackProblem or null, second a FocusRequester for the Try
 * again modifier, handler the retry callback and third the back callback. For any other kind, first
 * is a LazyListState passed to S4.d_2.d, second is the item list, handler the selection callback
 * and third a P.Y_2 for RowItemsContent. Each value is cast with as only where it is used, so a
 * value of the wrong type for the chosen kind throws ClassCastException when that branch runs.
 */
package app.player

import app.rows.RowItemsContent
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.focus.FocusRequester

/**
 * Kind 0: the card shown when playback can't start, with retry and back actions.
 * Other kinds: a focus group holding a horizontal list of items.
 */
class PlaybackErrorScreen(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val handler: Function<*>,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : i4.e_2 {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val unit = Unit
    val first = this.first
    val third = this.third
    val handler = this.handler
    val second = this.second
    when (kind) {
      0 -> {
        val composer = p1 as P.p_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
          composer.P()
        } else {
          // The icon is built only when k4.a_2.f is null and is then stored there, so later calls
          // reuse the same instance; its builder is named "Filled.ErrorOutline" with size
          // arguments of 24.
          var errorIcon = k4.a_2.f
          if (errorIcon == null) {
            val builder = o0.e_2("Filled.ErrorOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = i0.W_2(i0.u_2.b)
            val path = K4.n_2(4)
            path.t(11.0f, 15.0f)
            path.q(2.0f)
            path.y(2.0f)
            path.q(-2.0f)
            path.l()
            path.t(11.0f, 7.0f)
            path.q(2.0f)
            path.y(6.0f)
            path.q(-2.0f)
            path.l()
            path.t(11.99f, 2.0f)
            path.m(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.v(4.47f, 10.0f, 9.99f, 10.0f)
            path.m(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
            path.u(17.52f, 2.0f, 11.99f, 2.0f)
            path.l()
            path.t(12.0f, 20.0f)
            path.n(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
            path.v(3.58f, -8.0f, 8.0f, -8.0f)
            path.v(8.0f, 3.58f, 8.0f, 8.0f)
            path.v(-3.58f, 8.0f, -8.0f, 8.0f)
            path.l()
            o0.e_2.a(builder, path.k, fill)
            val built = builder.b()
            k4.a_2.f = built
            errorIcon = built
          }
          val accent = PlayerColors.accent
          val modifier = b0.l_2.k
          Z2.q_2.a(errorIcon, null, androidx.compose.foundation.layout.a_2.y(modifier, 40), accent, composer, 432, 0)
          val white = i0.u_2.c
          Z2.O_2.b(
            "Can't play this right now", null, white, 24.sp, null, FontWeight.Bold, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026,
          )
          // With no problem, the fixed text "Playback couldn't start." takes the message's place.
          val problem = first as PlaybackProblem?
          Z2.O_2.b(
            if (problem != null) problem.message else "Playback couldn't start.",
            null, i0.u_2.b(0.85f, white), 15.sp, null, null, null, 0L, null, TextAlign.Center,
            22.sp, 0, false, 0, 0, null, null, composer, 3456, 6, 129522,
          )
          composer.V(1576815360)
          val detail = if (problem != null) problem.detail else null
          // The detail line appears only when detail is non-null and not blank; problem!! cannot
          // throw here because detail is non-null only when problem is.
          if (detail != null && !detail.isBlank()) {
            val shown = problem!!
            val dimmed = i0.u_2.b(0.4f, white)
            val detailSize = 11.sp
            val centered = TextAlign.Center
            Z2.O_2.b(
              detail, null, dimmed, detailSize, null, null, null, 0L, null, centered,
              0L, 2, false, 2, 0, null, null, composer, 3456, 3120, 120306,
            )
          }
          composer.p(false)
          z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(modifier, 6))
          // Column node with its measure policy, locals and modifier
          val measurePolicy = z.M.a(z.i_2.g(12), b0.b_2.t, composer, 6)
          // This is the same node setup as in NextEpisodeScreen, with spacing z.i_2.g(12) and
          // alignment b0.b_2.t.
          val compositeKeyHash = composer.P_3
          val localMap = composer.m()
          val materialized = b0.a_2.d(composer, modifier)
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
          // The refresh icon is cached in S4.l_2.d on first use, in the same way as the error
          // icon.
          var refreshIcon = S4.l_2.d
          if (refreshIcon == null) {
            val builder = o0.e_2("Filled.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = i0.W_2(i0.u_2.b)
            val path = K4.n_2(4)
            path.t(17.65f, 6.35f)
            path.m(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
            path.n(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
            path.v(3.57f, 8.0f, 7.99f, 8.0f)
            path.n(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
            path.q(-2.08f)
            path.n(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
            path.n(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
            path.v(2.69f, -6.0f, 6.0f, -6.0f)
            path.n(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
            path.r(13.0f, 11.0f)
            path.q(7.0f)
            path.x(4.0f)
            path.s(-2.35f, 2.35f)
            path.l()
            o0.e_2.a(builder, path.k, fill)
            refreshIcon = builder.b()
            S4.l_2.d = refreshIcon
          }
          val style = PosterStyle.Brand
          // Try again is the only button given second's FocusRequester, and handler is cast to
          // i4.a_2 as its click callback.
          val retryModifier = androidx.compose.ui.focus.a_2.b(
            androidx.compose.foundation.layout.a_2.C(modifier, 190),
            second as FocusRequester,
          )
          ActionButtons.button(
            "Try again", handler as i4.a_2, retryModifier, refreshIcon, style, 0.0f, false, composer, 24582, 96,
          )
          val backIcon = k4.a_2.e0()
          val backModifier = androidx.compose.foundation.layout.a_2.C(modifier, 150)
          // third is used unchanged as Back's callback.
          ActionButtons.button("Back", third as i4.a_2, backModifier, backIcon, null, 0.0f, false, composer, 390, 112)
          composer.p(true)
        }
        return unit
      }
      else -> {
        val composer = p1 as P.p_2
        if ((3 and (p2 as Number).toInt()) == 2 && composer.B()) {
          composer.P()
        } else {
          val groupModifier = androidx.compose.ui.focus.a_2.c()
          val padding = androidx.compose.foundation.layout.a_2.b(48, 0.0f, 2)
          val spacing = z.i_2.g(10)
          composer.V(-1328100817)
          val items = second as List<*>
          // RowItemsContent is rebuilt only when composer.h(items) or composer.f(onSelect) is true
          // or composer.K() returned P.l_2.a. The checks are combined with or, not ||, so
          // composer.f(onSelect) runs even when items changed.
          val itemsChanged = composer.h(items)
          val onSelect = handler as i4.c_2
          val changed = itemsChanged or composer.f(onSelect)
          var remembered = composer.K()
          if (changed || remembered === P.l_2.a) {
            remembered = RowItemsContent(items, third as P.Y_2, onSelect)
            composer.f0(remembered)
          }
          val content = remembered as i4.c_2
          composer.p(false)
          // third is not part of the rebuild check, so a new third with the same items and
          // onSelect keeps the earlier RowItemsContent built with the earlier third.
          S4.d_2.d(groupModifier, first as LazyListState, padding, false, spacing, null, null, false, content, composer, 24960, 232)
        }
        return unit
      }
    }
  }
}
