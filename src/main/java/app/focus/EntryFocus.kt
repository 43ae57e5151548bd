/*
 * Focus entry of a composite screen part: focus moving into it lands inside it as one group.
 */
package app.focus

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.Modifier

fun Modifier.entryFocus(): Modifier = focusGroup()
