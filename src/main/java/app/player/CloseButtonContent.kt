/*
 * Composable chosen by kind. Kind 0 draws a full-width Close button after a 14dp gap, and other
 * kinds draw a Subtitles status row marked Automatic and ready. In both cases, action is what a
 * click runs.
 */
package app.player

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.StatusSettingRow
import app.ui.TextButton
import app.lambdas.EmptyLambda

class CloseButtonContent(val action: () -> Unit, val kind: Int) {
    @Composable
    operator fun invoke() = when (kind) {
        0 -> {
            Spacer(Modifier.height(14.dp))
            TextButton(
                label = "Close",
                onClick = action,
                modifier = Modifier.fillMaxWidth(1.0f),
            )
        }
        else -> {
            // Remembered without keys, so the resync callback stays the same instance across
            // recompositions.
            val noop = remember { EmptyLambda(5) }
            StatusSettingRow(
                title = "Subtitles",
                status = "Automatic",
                ready = true,
                detail = "English subs load into Audio & Subtitles automatically",
                onClick = action,
                onResync = noop,
            )
        }
    }
}
