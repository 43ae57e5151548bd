/* Bridge (not app code): the R8 name of Compose text's TextAlign; g_2(value) is the alignment with that value (3 = Center). */
package U0

import androidx.compose.ui.text.style.TextAlign

fun g_2(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    else -> TextAlign.End
}
