/*
 * Builds the profile screen from a view model and a first-run flag. It turns session.user and
 * session.errorMessage into states and obtains a focus requester. It keeps the back action, focus
 * task, grid content and footer action in composer slots: each is read with composer.K(), rebuilt
 * when its inputs differ or the slot holds P.l_2.a, and stored with composer.f0. One column then
 * holds the title, subtitle, optional error, a weighted avatar grid and, outside first run, a
 * footer button.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.ui.graphics.b
import androidx.compose.ui.graphics.c
import A0.e
import P.B
import P.K
import P.O
import P.P
import P.P_3
import P.V
import P.X
import P.Z
import P.d
import P.f
import P.f0
import P.g
import P.h
import P.i0
import P.l
import P.m
import P.p
import P.t
import account.ProfileAction
import account.ProfileViewModel
import androidx.compose.foundation.layout.LayoutWeightElement
import avatars.AvatarGridContent
import screens.ScreenRestartLambda
import theme.AppColors
import tv.tordanex.firetv.core.AppUser
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.sp
import androidx.compose.ui.focus.FocusRequester

fun ProfileScreen(session: ProfileViewModel, isFirstRun: Boolean, composer: P.p_2, changed: Int) {
  composer.X(-385633340)

  // Work out which arguments changed so the whole group can be skipped.
  var dirty = changed
  // Bits 6 of changed belong to session and bits 0x30 to isFirstRun; when a group is unset, the
  // argument is tested here, giving 4 or 2 and 32 or 16. For example, changed = 0 with
  // composer.h(session) true and composer.g(isFirstRun) false gives dirty = 4 or 16 = 20.
  if ((changed and 6) == 0) {
    dirty = (if (composer.h(session)) 4 else 2) or changed
  }
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composer.g(isFirstRun)) 32 else 16)
  }
  // 0x13 keeps bits 1, 2 and 16. Dirty 18 (2 or 16) passes the test and may skip when composer.B()
  // is true, while 20 masks to 16 and always builds the screen.
  if ((dirty and 0x13) == 18 && composer.B()) {
    composer.P()
  } else {
    val userState = P.d_2.y(session.user, composer)
    val errorState = P.d_2.y(session.errorMessage, composer)
    // A null user gives a null avatar, which is still used as a key for the grid content below.
    val user = userState.value as AppUser?
    val avatar = user?.avatar
    composer.V(-1038780922)
    val rememberedFocus = composer.K()
    val empty = P.l_2.a
    // A slot holding P.l_2.a makes A0.E_2.e supply the requester; otherwise the stored one is
    // reused, and both the focus task and the grid receive it.
    val focusRequester = (if (rememberedFocus === empty) A0.E_2.e(composer) else rememberedFocus) as FocusRequester
    composer.p(false)
    val backEnabled = !isFirstRun

    composer.V(-1038778728)
    val sessionChanged = composer.h(session)
    var onBack = composer.K()
    // Rebuilt whenever composer.h(session) is true or the slot is empty. Code 3 here differs from
    // code 4, which the footer button passes.
    if (sessionChanged || onBack === empty) {
      onBack = ProfileAction(session, 3)
      composer.f0(onBack)
    }
    val backAction = onBack as Function0<*>
    composer.p(false)
    X4.z_2.a(backEnabled, backAction, composer, 0, 0)
    val unit = Unit

    composer.V(-1038776360)
    var focusTask = composer.K()
    // Only an empty slot triggers a rebuild, so the task keeps the first focusRequester it
    // captured. P.d_2.f is given Unit as its key.
    if (focusTask === empty) {
      focusTask = ProfileFocusTask(focusRequester, null)
      composer.f0(focusTask)
    }
    val focusEffect = focusTask as Function2<*, *, *>
    composer.p(false)
    P.d_2.f(composer, focusEffect, unit)

    val titleModifier = androidx.compose.foundation.layout.a_2.t(
        androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.a_2.i(
        b0.l_2.k, 1.0F), AppColors.Background, i0.p_2.a), 56f, 36f)

    val columnPolicy = z.t_2.a(z.i_2.b, b0.b_2.w, composer, 48)
    val keyHash = composer.P_3
    val localMap = composer.m()
    val columnModifier = b0.a_2.d(composer, titleModifier)
    val factory = A0.i_2.b

    // Emit the column node, creating it when inserting and reusing it otherwise.
    composer.Z()
    if (composer.O) composer.l(factory) else composer.i0()

    P.d_2.X(composer, A0.i_2.e, columnPolicy)
    P.d_2.X(composer, A0.i_2.d, localMap)
    val setKeyHash = A0.i_2.f
    if (composer.O || composer.K() != keyHash) {
      a1.a_2.s(keyHash, composer, keyHash, setKeyHash)
    }
    P.d_2.X(composer, A0.i_2.c, columnModifier)

    val titleText = if (isFirstRun) "Choose your profile" else "Change avatar"
    val contentColor = i0.u_2.c

    Z2.O_2.b(titleText,
        null,
        contentColor,
        32.sp,
        null,
        FontWeight.Bold,
        null,
        0L,
        null,
        TextAlign.Center,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        composer,
        200064,
        0,
        130514)

    val gap = 8f
    z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, gap))

    val subtitle = if (isFirstRun)
      "Pick an avatar for this account. You can change it later in Settings."
    else
      "Your avatar shows on this TV and follows your Vistaplay account."

    Z2.O_2.b(subtitle,
        null,
        AppColors.TextMuted,
        15.sp,
        null,
        null,
        null,
        0L,
        null,
        TextAlign.Center,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        composer,
        3456,
        0,
        130546)

    composer.V(-623225035)
    // Null or blank messages add neither the 10f spacer nor the text, so the layout matches the
    // no-error case. composer.V(-623225035) and the composer.p(false) after the if run on both
    // paths.
    val errorText = errorState.value as String?

    if (errorText != null && !errorText.isBlank()) {
      z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 10f))
      val message = errorState.value as String?
      Z2.O_2.b(message!!,
          null,
          AppColors.Error,
          14.sp,
          null,
          null,
          null,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          null,
          composer,
          3456,
          0,
          131058)
    }
    composer.p(false)

    z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 28f))
    val columns = B.b_2()

    val padding = z.J_2(gap, gap, gap, gap)
    val spacingSize = 18f
    val spacing = z.i_2.g(spacingSize)
    val spacing2 = z.i_2.g(spacingSize)
    if (!(1.0F > 0.0)) {
      throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
    }
    // The grid takes weight 1.0 in the column, so it fills the height left by the title, subtitle,
    // error, spacers and footer.
    val weightElement = LayoutWeightElement(X4.z_2.x(1.0F, Float.MAX_VALUE), false)

    composer.V(-623207672)
    // Kotlin's or on Booleans does not short-circuit, so composer.f(avatar) and
    // composer.h(session) both run on each pass. When either returns true, the grid content is
    // rebuilt.
    val itemsChanged = composer.f(avatar) or composer.h(session)
    var gridContent = composer.K()
    if (itemsChanged || gridContent === empty) {
      gridContent = AvatarGridContent(avatar, focusRequester, session, 1)
      composer.f0(gridContent)
    }
    val itemsBlock = gridContent as Function1<*, *>
    composer.p(false)

    a.a_2.d(columns, weightElement,
        null, padding, false, spacing2, spacing,
        null, false, itemsBlock, composer, 1772544, 404)

    composer.V(-623155798)
    // The 20f spacer and footer button appear only outside first run, the same condition that sets
    // backEnabled.
    if (!isFirstRun) {
      z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 20f))

      val scale = Z2.e_2.c(29, 1.05F)
      val colors = Z2.e_2.b(
            i0.u_2.b(0.1F, contentColor),
            contentColor,
            contentColor,
            i0.u_2.b, 0L, 0L, 0L, 0L, composer, 3510, 240)

      val corner = RoundedCornerShape(12)
      val shape = Z2.h_2(corner, corner, corner, corner, corner)
      val buttonModifier = androidx.compose.foundation.layout.a_2.n(b0.l_2.k, 48f)

      composer.V(-623153301)
      val clickChanged = composer.h(session)
      var rememberedClick = composer.K()
      if (clickChanged || rememberedClick === empty) {
        rememberedClick = ProfileAction(session, 4)
        composer.f0(rememberedClick)
      }
      val onClick = rememberedClick as Function0<*>
      composer.p(false)

      Z2.J_2.a(onClick,
          buttonModifier,
          null,
          false,
          0.0F,
          shape,
          colors,
          scale,
          null,
          null,
          null,
          ProfileScreenSlots.FooterButtonContent, composer, 48, 48, 1820)
    }
    // composer.p(false) closes the footer group on both paths. composer.p(true) then pairs with
    // the composer.Z() that opened the column.
    composer.p(false)
    composer.p(true)
  }

  // Let the runtime recompose this screen with the same arguments.
  val restartScope = composer.t()
  // When there is no scope, nothing is attached. The lambda receives changed, not dirty.
  if (restartScope != null) {
    restartScope.d = ScreenRestartLambda(session, isFirstRun, changed, 1)
  }
}
