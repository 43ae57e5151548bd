/*
 * Bridge (not app code): R8 name of Compose ui's focus modifiers as the decompiled code calls them
 * (a_2.b = Modifier.focusRequester).
 */
@file:JvmName("FocusR8Bridge")

package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

object a_2 {
    fun b(modifier: Modifier, requester: FocusRequester): Modifier = modifier.focusRequester(requester)
}
