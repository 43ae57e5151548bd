/*
 * The buttons of the integrations panels as the device connect panel calls them on its composer:
 * render(label, onClick, modifier, icon, style, padding, enabled, composer, changed, default) is an
 * ActionButton (plain, or in the brand colour for PosterStyle.Brand); bits 2 to 6 of default leave
 * modifier, icon, style, padding and enabled at their defaults. retryUntilSuccess asks a focus
 * requester up to `times` times, a frame apart, until the focus takes.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

object PanelButtons {
    fun render(
        label: String,
        onClick: () -> Unit,
        modifier: Modifier?,
        icon: Any?,
        style: PosterStyle?,
        padding: Float,
        enabled: Boolean,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        val isEnabled = !given(6) || enabled
        val b: @Composable () -> Unit = {
            ActionButton(
                label,
                { if (isEnabled) onClick() },
                if (given(2) && modifier != null) modifier else Modifier,
                if (given(4) && style != null) style else PosterStyle.Plain,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    suspend fun retryUntilSuccess(requester: FocusRequester, times: Int): Boolean =
        app.ui.catalog.retryUntilSuccess(requester, times)
}
