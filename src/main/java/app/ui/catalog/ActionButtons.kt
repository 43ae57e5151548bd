/*
 * Builds three composable buttons (a styled text button, a filled icon button and an animated
 * toggle) on top of the shared Z2.J_2.a call, plus focus helpers. Each composable first folds
 * changed and defaults into a dirty mask. If the mask shows nothing to redo, it takes the
 * composer.P() branch. Otherwise it resolves defaults, builds colours, a five-slot shape and a
 * scale, and draws the button. Either way it then stores a restart object holding the arguments it
 * settled on. All three pass their modifier through withFocusHandler, which reads the
 * FocusCoordinator provided under defaultStyle and wires a focus requester to it. retryUntilSuccess
 * calls b() on a FocusRequester, the same type withFocusHandler keeps as its requester, until one
 * call returns without throwing.
 */
package app.ui.catalog

import P.R0_2
import P.B
import P.K
import P.O
import P.P
import P.P_3
import P.V
import P.X
import P.Z
import P.c
import P.d
import P.f
import P.f0
import P.g
import P.h
import P.i
import P.i0
import P.k
import P.l
import P.m
import P.p
import P.t
import i0.a_3
import androidx.compose.ui.graphics.b
import androidx.compose.ui.graphics.c
import androidx.compose.ui.graphics.f
import A0.e
import g0.b
import t.d
import theme.AppColors
import kotlin.coroutines.coroutineContext
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.focus.FocusRequester

object ActionButtons {

    /**
     * The player's cards call the pill button as button(…) with the form's [app.ui.screens.PosterStyle]:
     * Brand is the accent button, Plain the default one; the rest is [TextButton].
     */
    @JvmStatic
    fun button(
        label: String,
        onClick: i4.a_2,
        modifier: b0.o_2?,
        icon: ImageVector?,
        style: app.ui.screens.PosterStyle?,
        padding: Float,
        enabled: Boolean,
        composer: P.p_2,
        changed: Int,
        defaults: Int,
    ) = TextButton(
        label, onClick, modifier, icon,
        if (style == app.ui.screens.PosterStyle.Brand) ButtonStyle.Brand else ButtonStyle.Glass,
        padding, enabled, composer, changed, defaults,
    )

    /** Composition local that supplies the [FocusCoordinator] read by [withFocusHandler]. */
    @JvmField
    val defaultStyle: R0_2 = androidx.compose.runtime.staticCompositionLocalOf(H4.o_2(6))

    /** Pill-shaped button whose container and content colours follow [style]. */
    @JvmStatic
    fun TextButton(
        label: String,
        onClick: i4.a_2,
        modifier: b0.o_2?,
        icon: ImageVector?,
        style: ButtonStyle?,
        padding: Float,
        enabled: Boolean,
        composer: P.p_2,
        changed: Int,
        defaults: Int,
    ) {
        // Each parameter owns three bits of changed and dirty: label bits 1-3, onClick 4-6,
        // modifier 7-9, icon 10-12, style 13-15, padding 16-18, enabled 19-21. Bit 0 is only read
        // by the skip test. In defaults, bit n marks parameter n as defaulted, so modifier is 4,
        // icon 8, style 0x10 and padding 0x20.
        composer.X(1479312670)
        // Change flags per argument, taken from the caller or found by comparing with the last composition.
        var dirty = if ((changed and 6) == 0) (if (composer.f(label)) 4 else 2) or changed else changed
        // A result of 2, 16, 128 and so on sets the low bit of that parameter's group, which the
        // skip test below requires. A result of 4, 32, 256 leaves it clear and forces the body to
        // run.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(onClick)) 32 else 16)
        }
        // A defaulted parameter gets the fixed pattern 3 in its group (0x180 here), which sets the
        // low bit, so it never blocks skipping and the passed value is not compared.
        val modifierDefault = defaults and 4
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(modifier)) 256 else 128)
        }
        val iconDefault = defaults and 8
        var currentIcon = icon
        if (iconDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(icon)) 2048 else 1024)
        }
        val styleDefault = defaults and 0x10
        var currentStyle = style
        if (styleDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.f(style)) 16384 else 8192)
        }
        val paddingDefault = defaults and 0x20
        var currentPadding = padding
        if (paddingDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.c(padding)) 131072 else 65536)
        }
        // enabled always gets the fixed 0x180000 pattern whatever its value, so it never prevents
        // the skip.
        dirty = dirty or 0x180000
        var currentEnabled = enabled
        // The mask picks bit 0 and the low bit of all seven groups, and 599186 is that mask
        // without bit 0. Skipping therefore needs bit 0 clear, every low bit set and composer.B()
        // true. Example: label unchanged (2) with onClick found different (32) leaves bit 4 clear,
        // so the body runs.
        if ((dirty and 0x92493) == 599186 && composer.B()) {
            composer.P()
        } else {
            // Defaults are resolved only in this branch. After a skip, currentModifier,
            // currentIcon, currentStyle and currentPadding still hold the passed values, and those
            // go to the restart object.
            currentModifier = if (modifierDefault != 0) b0.l_2.k else currentModifier
            // With the icon default bit set, any passed icon is ignored and null is shown.
            val shownIcon = if (iconDefault != 0) null else currentIcon
            if (styleDefault != 0) {
                currentStyle = ButtonStyle.Glass
            }
            currentPadding = if (paddingDefault != 0) 46f else currentPadding
            // Container and content colour for each style.
            val palette = when (currentStyle!!.ordinal) {
                // The pair is read as container (.k) and content (.l) below. currentStyle must be
                // non-null here, so a null style without default bit 0x10 throws at !!. An ordinal
                // above 3 reaches the else branch and throws F0.e_2(0).
                0 -> {
                    val base = i0.u_2.c
                    Pair(i0.u_2(i0.u_2.b(0.14f, base)), i0.u_2(base))
                }
                1 -> Pair(i0.u_2(AppColors.Accent), i0.u_2(i0.u_2.c))
                2 -> Pair(i0.u_2(i0.u_2.b(0.86f, i0.u_2.c)), i0.u_2(i0.u_2.b))
                3 -> Pair(i0.u_2(i0.u_2.f), i0.u_2(i0.u_2.b(0.86f, i0.u_2.c)))
                else -> throw F0.e_2(0)
            }
            // Both halves are cast back to i0.u_2 before use, so every branch above must build the
            // pair from i0.u_2 values.
            val containerColor = (palette.first as i0.u_2).a_3
            val contentColor = (palette.second as i0.u_2).a_3
            // Z2.e_2.c(29, 1.06f) gives the scale handed to the button; FilledButton and the
            // toggle use 1.12f with the same first argument.
            val scale = Z2.e_2.c(29, 1.06f)
            val baseColor = i0.u_2.c
            val inverseColor = i0.u_2.b
            // The eight colours go in this order: container, content, base, inverse, then i0.u_2.b
            // variants of base at 0.85, inverse, then variants at 0.06 and 0.4. FilledButton
            // passes 0L for the last two.
            val colors = Z2.e_2.b(
                containerColor,
                contentColor,
                baseColor,
                inverseColor,
                i0.u_2.b(0.85f, baseColor),
                inverseColor,
                i0.u_2.b(0.06f, baseColor),
                i0.u_2.b(0.4f, baseColor),
                composer,
                14380416,
                0,
            )
            // The same RoundedCornerShape(999.dp) shape fills all five slots of Z2.h_2;
            // FilledButton and the toggle use CircleShape instead.
            val shape = RoundedCornerShape(999.dp)
            val buttonShape = Z2.h_2(shape, shape, shape, shape, shape)
            // The padded modifier is handed to withFocusHandler, so the focus wiring wraps it.
            // currentModifier!! accepts null only when default bit 4 is set. ((dirty shr 3) and
            // 0xe) moves onClick's bits 4-6 into the callee's first slot. ((dirty shr 9) and
            // 0x1c00) moves enabled's bits 19-21 into bits 10-12, the slot of the fourth argument.
            Z2.J_2.a(
                onClick,
                withFocusHandler(composer, androidx.compose.foundation.layout.a_2.n(currentModifier!!, currentPadding)),
                null,
                true,
                0.0f,
                buttonShape,
                colors,
                scale,
                null,
                null,
                null,
                X.b_2.c(-1803650849, composer, LabelContent(shownIcon, label, 0)),
                composer,
                ((dirty shr 3) and 0xe) or ((dirty shr 9) and 0x1c00),
                48,
                1812,
            )
            // Records the literal true passed as the fourth argument above, so the restart object
            // carries that value rather than the incoming enabled.
            currentEnabled = true
            // currentIcon takes the resolved icon, which is null whenever the icon default bit is
            // set.
            currentIcon = shownIcon
        }
        // When composer.t() returns null nothing is stored. Otherwise TextButtonRestart gets the
        // resolved arguments with the original changed and defaults, so a later call applies the
        // same defaults again.
        val scope = composer.t()
        if (scope != null) {
            scope.d = PanelBlock(
                label,
                onClick,
                currentModifier,
                currentIcon,
                currentStyle,
                currentPadding,
                currentEnabled,
                changed,
                defaults,
            )
        }
    }

    /**
     * Bit groups: content 1-3, label 4-6, onClick 7-9, modifier 10-12, padding 13-15, enabled
     * 16-18. Defaults bit 8 marks the modifier and bit 0x10 the padding, and a defaulted padding
     * becomes 46. content and label reach the button only through IconLabelContent, which also
     * gets currentPadding.
     */
    @JvmStatic
    fun FilledButton(
        content: ImageVector?,
        label: String?,
        onClick: i4.a_2,
        modifier: b0.o_2?,
        padding: Float,
        enabled: Boolean,
        composer: P.p_2,
        changed: Int,
        defaults: Int,
    ) {
        composer.X(1884911400)
        var dirty = if ((changed and 6) == 0) (if (composer.f(content)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(label)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(onClick)) 256 else 128)
        }
        val modifierDefault = defaults and 8
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
        }
        val paddingDefault = defaults and 0x10
        var currentPadding = padding
        if (paddingDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.c(padding)) 16384 else 8192)
        }
        // enabled always gets the fixed 0x30000 pattern, so its value never blocks skipping.
        dirty = dirty or 0x30000
        var currentEnabled = enabled
        // 0x12493 selects bit 0 and the low bit of the six groups, and 74898 is that mask without
        // bit 0. Example: content found different gives 4 in bits 1-3, bit 1 stays clear and the
        // body runs.
        if ((dirty and 0x12493) == 74898 && composer.B()) {
            composer.P()
        } else {
            currentModifier = if (modifierDefault != 0) b0.l_2.k else currentModifier
            currentPadding = if (paddingDefault != 0) 46f else currentPadding
            val scale = Z2.e_2.c(29, 1.12f)
            val baseColor = i0.u_2.c
            // The container is the 0.14 variant of the base colour and the content is the base
            // colour itself. The last two colour slots are 0L, passed with extra flags 192.
            val containerColor = i0.u_2.b(0.14f, baseColor)
            val inverseColor = i0.u_2.b
            val colors = Z2.e_2.b(
                containerColor,
                baseColor,
                baseColor,
                inverseColor,
                i0.u_2.b(0.85f, baseColor),
                inverseColor,
                0L,
                0L,
                composer,
                224688,
                192,
            )
            val shape = CircleShape
            val buttonShape = Z2.h_2(shape, shape, shape, shape, shape)
            // (dirty shr 6) and 0xe moves onClick's bits 7-9 into the callee's first slot; the
            // padded modifier again goes through withFocusHandler.
            Z2.J_2.a(
                onClick,
                withFocusHandler(composer, androidx.compose.foundation.layout.a_2.y(currentModifier!!, currentPadding)),
                null,
                false,
                0.0f,
                buttonShape,
                colors,
                scale,
                null,
                null,
                null,
                X.b_2.c(-499910615, composer, IconLabelContent(content, label, currentPadding)),
                composer,
                (dirty shr 6) and 0xe,
                48,
                1820,
            )
            // Records the literal false passed as the fourth argument above, for the restart
            // object.
            currentEnabled = false
        }
        // FilledButtonRestart gets the resolved modifier and padding plus the original masks;
        // without a scope from composer.t() nothing is stored.
        val scope = composer.t()
        if (scope != null) {
            scope.d = CardBlock(
                content,
                label,
                onClick,
                currentModifier,
                currentPadding,
                currentEnabled,
                changed,
                defaults,
            )
        }
    }

    /** Round toggle that shows [fallback] and [description] when checked, [content] and [label] otherwise. */
    @JvmStatic
    fun AnimatedToggleButton(
        content: ImageVector?,
        fallback: ImageVector?,
        label: String?,
        description: String?,
        checked: Boolean,
        onClick: i4.a_2,
        modifier: b0.o_2?,
        padding: Float,
        composer: P.p_2,
        changed: Int,
    ) {
        // Bit groups: content 1-3, fallback 4-6, label 7-9, description 10-12, checked 13-15,
        // onClick 16-18, modifier 19-21, padding 22-24. There is no defaults mask.
        composer.X(-1544309521)
        var dirty = if ((changed and 6) == 0) (if (composer.f(content)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(fallback)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(label)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(description)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.g(checked)) 16384 else 8192)
        }
        // onClick is compared only when the caller left bits 16-17 clear. Modifier and padding
        // then get the fixed 0xd80000 pattern, 3 in both groups, so neither ever blocks skipping.
        dirty = (if ((0x30000 and changed) == 0) dirty or (if (composer.h(onClick)) 131072 else 65536) else dirty) or 0xd80000
        val currentModifier: b0.o_2?
        var currentPadding = padding
        // 0x492493 covers bit 0 and the low bit of all eight groups, and 4793490 is that mask
        // without bit 0. A skip keeps the passed modifier for the restart. Drawing replaces
        // modifier and padding with b0.l_2.k and 46 whatever was passed.
        if ((dirty and 0x492493) == 4793490 && composer.B()) {
            composer.P()
            currentModifier = modifier
        } else {
            val baseModifier = b0.l_2.k
            currentPadding = 46f
            composer.V(-1816578310)
            // Four slots are read in fixed order: pressed state, a second state, a scale
            // animatable starting at 1 and a glow animatable starting at 0. Each is created and
            // stored with f0 only when its slot holds P.l_2.a; otherwise the stored object is
            // reused.
            var pressedSlot = composer.K()
            val empty = P.l_2.a
            val policy = P.S_2.p
            if (pressedSlot === empty) {
                pressedSlot = P.d_2.P(false, policy)
                composer.f0(pressedSlot)
            }
            val isPressed = pressedSlot as P.Y_2
            var pressedRefSlot = A0.E_2.f(composer, false, -1816576646)
            if (pressedRefSlot === empty) {
                pressedRefSlot = P.d_2.P(false, policy)
                composer.f0(pressedRefSlot)
            }
            val pressedRef = pressedRefSlot as P.Y_2
            var scaleSlot = A0.E_2.f(composer, false, -1816575085)
            if (scaleSlot === empty) {
                scaleSlot = Animatable(1.0f)
                composer.f0(scaleSlot)
            }
            val animScale = scaleSlot as Animatable<Float, AnimationVector1D>
            var glowSlot = A0.E_2.f(composer, false, -1816573709)
            if (glowSlot === empty) {
                glowSlot = Animatable(0.0f)
                composer.f0(glowSlot)
            }
            val glowAlpha = glowSlot as Animatable<Float, AnimationVector1D>
            composer.p(false)
            val shownText = if (checked) description else label
            val shownIcon = if (checked) fallback else content
            // Pressed and checked wins over pressed alone. When isPressed is false the tint is
            // i0.u_2.c whatever checked is.
            val tint = if ((isPressed.value as Boolean) && checked) {
                AppColors.Accent
            } else if (isPressed.value as Boolean) {
                i0.u_2.b
            } else {
                i0.u_2.c
            }
            composer.V(-1816563699)
            // checkedBits equals 16384 when checked's group holds 2, set either by
            // composer.g(checked) or by the caller's changed. Only then, or when composer.h
            // reports either animatable, or on an empty slot, is ToggleAnimation rebuilt.
            val checkedBits = dirty and 0xe000
            // Restarts the animation whenever the checked state or the animatables change.
            val effectInvalid = (checkedBits == 16384) or composer.h(animScale) or composer.h(glowAlpha)
            var effectSlot = composer.K()
            if (effectInvalid || effectSlot === empty) {
                effectSlot = ToggleAnimation(checked, animScale, pressedRef, glowAlpha, null)
                composer.f0(effectSlot)
            }
            val effect = effectSlot as i4.e_2
            composer.p(false)
            // The effect is passed to P.d_2.f together with checked as its third argument.
            P.d_2.f(composer, effect, checked)
            val boxModifier = androidx.compose.foundation.layout.a_2.y(baseModifier, currentPadding)
            val measurePolicy = z.n_2.e(b0.b_2.o, false)
            val compositeKey = composer.P_3
            val localMap = composer.m()
            val materialized = b0.a_2.d(composer, boxModifier)
            val factory = A0.i_2.b
            composer.Z()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.i0()
            }
            P.d_2.X(composer, A0.i_2.e, measurePolicy)
            P.d_2.X(composer, A0.i_2.d, localMap)
            val setCompositeKey = A0.i_2.f
            if (composer.O || composer.K() != compositeKey) {
                a1.a_2.s(compositeKey, composer, compositeKey, setCompositeKey)
            }
            P.d_2.X(composer, A0.i_2.c, materialized)
            // glow is read from glowAlpha on each pass. At 0, its starting value, no ring is
            // emitted.
            val glow = (glowAlpha.d() as Number).toFloat()
            composer.V(-2021944302)
            // Glow ring that grows with the glow value while it is visible.
            if (glow > 0.0f) {
                // Example with padding 46: glow 1 gives 1.55 × 46 = 71.3 and glow 0.5 gives 1.275
                // × 46 = 58.65, so the ring is always larger than the 46 box when glow is above 0.
                val glowModifier = androidx.compose.foundation.layout.a_2.y(baseModifier, (0.55f * glow + 1.0f) * currentPadding)
                composer.V(-2021939321)
                val glowChanged = composer.c(glow)
                var layerSlot = composer.K()
                // GlowLayer is rebuilt when composer.c(glow) is true or the slot is empty;
                // otherwise the stored layer is reused.
                if (glowChanged || layerSlot === empty) {
                    layerSlot = GlowLayer(0, glow)
                    composer.f0(layerSlot)
                }
                val layer = layerSlot as i4.c_2
                composer.p(false)
                // X4.b_2.o gets 2f, AppColors.Accent (the checked container colour) and CircleShape
                // (the button shape).
                z.n_2.a(
                    X4.b_2.o(androidx.compose.ui.graphics.a_2.a(glowModifier, layer), 2f, AppColors.Accent, CircleShape),
                    composer,
                    0,
                )
            }
            composer.p(false)
            val scale = Z2.e_2.c(29, 1.12f)
            // Checked uses AppColors.Accent, matching the pressed-and-checked tint; unchecked uses the
            // same 0.14 variant as FilledButton.
            val containerColor = if (checked) AppColors.Accent else i0.u_2.b(0.14f, i0.u_2.c)
            val baseColor = i0.u_2.c
            val inverseColor = i0.u_2.b
            val colors = Z2.e_2.b(
                containerColor,
                baseColor,
                baseColor,
                inverseColor,
                i0.u_2.b(0.85f, baseColor),
                inverseColor,
                0L,
                0L,
                composer,
                224688,
                192,
            )
            val shape = CircleShape
            val buttonShape = Z2.h_2(shape, shape, shape, shape, shape)
            val fillModifier = androidx.compose.foundation.layout.a_2.i(baseModifier, 1.0f)
            composer.V(-2021911695)
            // The focus callback V_2(6, isPressed) is created only while its slot is empty and is
            // never rebuilt. It receives the same isPressed state the tint reads.
            var focusSlot = composer.K()
            if (focusSlot === empty) {
                focusSlot = app.player.StateSetter(6, isPressed)
                composer.f0(focusSlot)
            }
            val onFocus = focusSlot as (Any?) -> Unit
            composer.p(false)
            val focusModifier = androidx.compose.ui.focus.a_2.d(fillModifier, onFocus)
            composer.V(-2021909889)
            // Semantics are rebuilt when checked's group holds 2 or composer.f(shownText) is true,
            // so ToggleSemantics gets the text chosen for the current state.
            val semanticsInvalid = (checkedBits == 16384) or composer.f(shownText)
            var semanticsSlot = composer.K()
            if (semanticsInvalid || semanticsSlot === empty) {
                semanticsSlot = ToggleSemantics(shownText, checked)
                composer.f0(semanticsSlot)
            }
            val semantics = semanticsSlot as i4.c_2
            composer.p(false)
            // (dirty shr 15) and 0xe moves onClick's bits 16-18 into the callee's first slot. The
            // modifier chain is fill, focus callback, H0.j_2.a semantics, then withFocusHandler.
            // ToggleContent receives padding, the scale animatable, the shown icon and the tint.
            Z2.J_2.a(
                onClick,
                withFocusHandler(composer, H0.j_2.a(focusModifier, false, semantics)),
                null,
                false,
                0.0f,
                buttonShape,
                colors,
                scale,
                null,
                null,
                null,
                X.b_2.c(1547639944, composer, ToggleContent(currentPadding, animScale, shownIcon, tint)),
                composer,
                (dirty shr 15) and 0xe,
                48,
                1820,
            )
            // Paired with composer.Z() above. currentModifier becomes b0.l_2.k, so the restart
            // gets the modifier actually used.
            composer.p(true)
            currentModifier = baseModifier
        }
        // After drawing, ToggleButtonRestart always receives b0.l_2.k and 46 as modifier and
        // padding.
        val scope = composer.t()
        if (scope != null) {
            scope.d = OverlayBlock(
                content,
                fallback,
                label,
                description,
                checked,
                onClick,
                currentModifier,
                currentPadding,
                changed,
            )
        }
    }

    /**
     * Requests focus through [block] up to [times] times, waiting for a frame before each attempt.
     * Returns whether one attempt succeeded.
     */
    @JvmStatic
    suspend fun retryUntilSuccess(
        block: FocusRequester,
        times: Int,
    ): Boolean {
        // Each round first calls P.d_2.J(coroutineContext).i with a new E4.l_2(12), then calls
        // block.b(), and any exception from b() counts as a failed round. With times 0 or below,
        // neither call happens and the result is false. Example: times 3, with b() throwing twice
        // and then returning, gives true after the third round.
        repeat(times) {
            P.d_2.J(coroutineContext).i(E4.l_2(12))
            if (runCatching { block.b() }.isSuccess) {
                return true
            }
        }
        // Reached only when every round threw.
        return false
    }

    /**
     * Passes modifier through the focus call with a new E4.l_2(13) each time, then hands the
     * result to androidx.compose.foundation.d_2.a.
     */
    @JvmStatic
    fun applyFocusModifier(modifier: b0.o_2): b0.o_2 {
        return androidx.compose.foundation.d_2.a(
            androidx.compose.ui.focus.a_2.a(modifier, E4.l_2(13)),
        )
    }

    /**
     * Attaches a focus requester to [modifier] and reports its focus changes to the provided
     * [FocusCoordinator]; returns [modifier] unchanged when none is provided.
     */
    @JvmStatic
    fun withFocusHandler(
        composer: P.p_2,
        modifier: b0.o_2,
    ): b0.o_2 {
        // Every V call below is matched by p(false), including on the early return, so the
        // caller's groups stay balanced.
        composer.V(-846790868)
        // composer.k(defaultStyle) must yield a FocusCoordinator or null; any other type throws
        // ClassCastException here.
        val focusHandler = composer.k(defaultStyle) as FocusCoordinator?
        if (focusHandler == null) {
            composer.p(false)
            return modifier
        }
        composer.V(1323501939)
        val requesterSlot = composer.K()
        val empty = P.l_2.a
        // A requester comes from A0.E_2.e(composer) only when the slot is empty; otherwise the
        // stored one is reused.
        val focusRequester = (if (requesterSlot === empty) A0.E_2.e(composer) else requesterSlot) as FocusRequester
        composer.p(false)
        val requesterModifier = androidx.compose.ui.focus.a_2.b(modifier, focusRequester)
        composer.V(1323505316)
        val handlerChanged = composer.h(focusHandler)
        var callbackSlot = composer.K()
        // B4.c_2(focusHandler, 4, focusRequester) is rebuilt when composer.h(focusHandler) is true
        // or on an empty slot. It is attached to the modifier that already carries the requester.
        if (handlerChanged || callbackSlot === empty) {
            callbackSlot = B4.c_2(focusHandler, 4, focusRequester)
            composer.f0(callbackSlot)
        }
        val onFocus = callbackSlot as i4.c_2
        composer.p(false)
        val focusMediated = androidx.compose.ui.focus.a_2.d(requesterModifier, onFocus)
        composer.p(false)
        return focusMediated
    }
}
