/*
 * Restart block of the home feed's brand row: recomposes brandRow alone with the arguments it
 * was first called with.
 */
package browse

import androidx.compose.runtime.Composer
import app.compose.clip.brandRow
import home.FocusState

class BrandRowRestart(
    private val changed: Int,
    private val kind: Int,
    private val brands: List<*>,
    private val focus: FocusState,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        brandRow(brands, focus, composer, changed or 1)
    }
}
