/*
 * Bridge (not app code): the made-up names the home feed's decompiled code gives Compose UI: the
 * alignments it uses, the empty Modifier (ModifierChain is Modifier), and the composer's modifier
 * materialization.
 */
package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object Aligns {
    val alignStart: Alignment.Horizontal = Alignment.Start
    val alignTop: Alignment.Vertical = Alignment.Top
    val topCenter: Alignment = Alignment.TopCenter
    val topStart: Alignment = Alignment.TopStart
    val centerStart: Alignment = Alignment.CenterStart
}

typealias ModifierChain = Modifier

object BaseModifier {
    val EMPTY: Modifier = Modifier
}

object Modifiers {
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
