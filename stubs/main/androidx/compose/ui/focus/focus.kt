/*
 * Bridge (not app code): R8 name of Compose ui's focus modifiers as the decompiled code calls them
 * (a_2.b = Modifier.focusRequester).
 */
@file:JvmName("FocusR8Bridge")

package androidx.compose.ui.focus

import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.Modifier
import androidx.compose.foundation.focusGroup

object a_2 {
    fun b(modifier: Modifier, requester: FocusRequester): Modifier = modifier.focusRequester(requester)
    /** Modifier.focusGroup(): the row of the player's other items keeps focus among its own. */
    fun c(): Modifier = Modifier.focusGroup()

    /** a = focusProperties(block), d = onFocusChanged(block), blocks given as plain function objects. */
    fun a(modifier: Modifier, block: (Any?) -> Any?): Modifier = modifier.focusProperties { block(this) }
    fun d(modifier: Modifier, block: (Any?) -> Any?): Modifier = modifier.onFocusChanged { block(it) }
}
