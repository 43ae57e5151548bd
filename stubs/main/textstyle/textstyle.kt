/*
 * Bridge (not app code): Style(...) is the TextStyle constructor as the home's decompiled field code
 * calls it, with its default mask: bits 0 and 1 clear mean color and fontSize are given, every
 * other property keeps TextStyle's default.
 */
package textstyle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

@Suppress("UNUSED_PARAMETER")
fun Style(color: Color, fontSize: TextUnit, fontWeight: Any?, letterSpacing: Long, fontStyle: Int, lineHeight: Long, mask: Int): TextStyle =
    TextStyle(
        color = if ((mask and 1) == 0) color else Color.Unspecified,
        fontSize = if ((mask and 2) == 0) fontSize else TextUnit.Unspecified,
    )
