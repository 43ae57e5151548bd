/*
 * Bridge (not app code): R8 name of Compose ui's SemanticsModifierKt (j_2.a = Modifier.semantics),
 * taking the properties block as the decompiled code's function object.
 */
package H0

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

object j_2 {
    fun a(modifier: Modifier, mergeDescendants: Boolean, properties: i4.c_2): Modifier =
        modifier.semantics(mergeDescendants) { properties.invoke(this) }
}
