/*
 * Restart block of the hero: recomposes heroSection alone with the arguments it was first called
 * with.
 */
package homescreen

import androidx.compose.runtime.Composer
import app.compose.clip.heroSection
import functions.Call1
import viewmodel.HomeViewModel

class HeroRestart(
    private val screen: HomeViewModel,
    private val slides: List<*>,
    private val focused: Boolean,
    private val autoRotate: Boolean,
    private val focus: Any,
    private val onItem: Call1,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        heroSection(screen, slides, focused, autoRotate, focus, onItem, composer, changed or 1)
    }
}
