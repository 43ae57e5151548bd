/*
 * Semantics of the account screen's buttons, by kind: 6 marks the node as a button.
 */
package app.common

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

class SemanticsBlock(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        if (kind == 6) semantics.role = Role.Button
    }
}
