/*
 * Bridge (not app code): R8 name of Compose ui's SemanticsModifierKt (j_2.a = Modifier.semantics),
 * taking the properties block as the decompiled code's function object.
 */
package H0

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

object j_2 {
    fun a(modifier: Modifier, mergeDescendants: Boolean, properties: i4.c_2): Modifier =
        modifier.semantics(mergeDescendants) { properties.invoke(this) }
}

/** k(label, 3): Image's semantics block, the content description and the Image role. */
fun k(label: String, kind: Int): i4.c_2 = object : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
        receiver.contentDescription = label
        receiver.role = androidx.compose.ui.semantics.Role.Image
        return Unit
    }
}
