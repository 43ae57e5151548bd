/*
 * Bridge (not app code): R8 names of androidx.tv.material3 as the decompiled code calls it with an
 * explicit composer. O_2.b is Text, q_2.a is Icon; each applies the library's defaults for the
 * parameters whose bit is set in `default` and runs the replacement composable
 * (stubs/main/androidx/tv/material3/) through a cast lambda. Values the decompiled code passes as
 * 0L when defaulted (colors, text units) are taken as Any and cast when given.
 */
package Z2

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

object O_2 {
    /** LocalTextStyle. */
    val a = LocalTextStyle

    @Suppress("UNCHECKED_CAST")
    fun b(
        text: String, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Any?, textDecoration: TextDecoration?,
        textAlign: TextAlign?, lineHeight: Any?, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        val b: @Composable () -> Unit = {
            androidx.tv.material3.Text(
                text,
                if (given(1)) modifier ?: Modifier else Modifier,
                if (given(2)) color as Color else Color.Unspecified,
                if (given(3)) fontSize as TextUnit else TextUnit.Unspecified,
                if (given(4)) fontStyle else null,
                if (given(5)) fontWeight else null,
                if (given(6)) fontFamily else null,
                if (given(7)) letterSpacing as TextUnit else TextUnit.Unspecified,
                if (given(8)) textDecoration else null,
                if (given(9)) textAlign else null,
                if (given(10)) lineHeight as TextUnit else TextUnit.Unspecified,
                if (given(11)) when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip } else TextOverflow.Clip,
                if (given(12)) softWrap else true,
                if (given(13)) maxLines else Int.MAX_VALUE,
                if (given(14)) minLines else 1,
                if (given(15) && onTextLayout != null) onTextLayout else { _ -> },
                if (given(16) && style != null) style else LocalTextStyle.current,
            )
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
    /**
     * b under a plain JVM name for Java callers (app/ui/catalog/SpacerBlock.java): colors and text
     * units arrive as their packed longs, as in the library's compiled Text.
     */
    @JvmStatic
    @JvmName("text")
    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: TextUnit, textDecoration: TextDecoration?,
        textAlign: TextAlign?, lineHeight: TextUnit, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = b(
        text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default,
    )
}

object q_2 {
    @Suppress("UNCHECKED_CAST")
    fun a(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?,
        composer: Composer, changed: Int, default: Int,
    ) {
        val b: @Composable () -> Unit = {
            androidx.tv.material3.Icon(
                imageVector,
                contentDescription,
                if ((default and 4) == 0) modifier ?: Modifier else Modifier,
                if ((default and 8) == 0) tint as Color else LocalContentColor.current,
            )
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/**
 * ClickableSurfaceDefaults as the decompiled code calls it: b is colors(8 colours, composer,
 * changed, default), each colour given as a Color or, from Java, as its packed Long; c is
 * scale(focusedScale) with the other scales at their defaults. Static so Java callers reach them.
 */
object e_2 {
    private fun col(v: Any?): Color = if (v is Color) v else Color((v as Long).toULong())

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(
        containerColor: Any?, contentColor: Any?, focusedContainerColor: Any?, focusedContentColor: Any?,
        pressedContainerColor: Any?, pressedContentColor: Any?, disabledContainerColor: Any?, disabledContentColor: Any?,
        composer: Composer, changed: Int, default: Int,
    ): androidx.tv.material3.ClickableSurfaceColors {
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        val b: @Composable () -> androidx.tv.material3.ClickableSurfaceColors = {
            val scheme = androidx.compose.material3.MaterialTheme.colorScheme
            val container = if (given(0)) col(containerColor) else scheme.surface
            val focusedContainer = if (given(2)) col(focusedContainerColor) else scheme.inverseSurface
            val pressedContainer = if (given(4)) col(pressedContainerColor) else focusedContainer
            androidx.tv.material3.ClickableSurfaceDefaults.colors(
                container,
                if (given(1)) col(contentColor) else androidx.compose.material3.contentColorFor(container),
                focusedContainer,
                if (given(3)) col(focusedContentColor) else androidx.compose.material3.contentColorFor(focusedContainer),
                pressedContainer,
                if (given(5)) col(pressedContentColor) else androidx.compose.material3.contentColorFor(pressedContainer),
                if (given(6)) col(disabledContainerColor) else scheme.surfaceVariant.copy(alpha = 0.4f),
                if (given(7)) col(disabledContentColor) else scheme.onSurface,
            )
        }
        return (b as (Composer, Int) -> androidx.tv.material3.ClickableSurfaceColors).invoke(composer, 0)
    }

    @JvmStatic
    fun c(default: Int, focusedScale: Float): androidx.tv.material3.ClickableSurfaceScale =
        androidx.tv.material3.ClickableSurfaceDefaults.scale(focusedScale = focusedScale)
}

/** ClickableSurfaceShape(shape, focused, pressed, disabled, focusedDisabled) under its R8 name. */
typealias h_2 = androidx.tv.material3.ClickableSurfaceShape

/**
 * J_2.a is the clickable Surface(onClick, modifier, onLongClick, enabled, tonalElevation, shape,
 * colors, scale, border, glow, interactionSource, content, composer, changed, changed1, default);
 * the replacement has no tonal elevation, border or glow, so those are not handed on.
 */
object J_2 {
    @Suppress("UNCHECKED_CAST")
    fun a(
        onClick: () -> Any?, modifier: Modifier?, onLongClick: (() -> Any?)?, enabled: Boolean, tonalElevation: Float,
        shape: androidx.tv.material3.ClickableSurfaceShape?, colors: androidx.tv.material3.ClickableSurfaceColors?,
        scale: androidx.tv.material3.ClickableSurfaceScale?, border: Any?, glow: Any?,
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?, content: Any,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        // A ComposableLambda is also a Function2, so a plain cast to Function3 fails its arity check.
        val body: (androidx.compose.foundation.layout.BoxScope, Composer, Int) -> Any? =
            if (content is androidx.compose.runtime.internal.ComposableLambda) { scope, c, changed -> content.invoke(scope, c, changed) }
            else content as Function3<androidx.compose.foundation.layout.BoxScope, Composer, Int, Unit>
        val b: @Composable () -> Unit = {
            val defaults = androidx.tv.material3.ClickableSurfaceDefaults
            androidx.tv.material3.Surface(
                onClick = { onClick() },
                modifier = if (given(1)) modifier ?: Modifier else Modifier,
                onLongClick = if (given(2) && onLongClick != null) ({ onLongClick() }) else null,
                enabled = !given(3) || enabled,
                shape = if (given(5) && shape != null) shape else defaults.shape(),
                colors = if (given(6) && colors != null) colors else defaults.colors(),
                scale = if (given(7) && scale != null) scale else defaults.scale(),
                interactionSource = if (given(10)) interactionSource else null,
            ) { body(this, currentComposer, 0) }
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
