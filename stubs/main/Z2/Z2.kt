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
