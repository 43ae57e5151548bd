/*
 * Restart block of the home feed: recomposes homeScreen alone with the arguments it was first
 * called with.
 */
package home

import androidx.compose.runtime.Composer
import app.compose.clip.homeScreen
import functions.Call1
import viewmodel.HomeViewModel

class HomeRestart(
    private val screen: HomeViewModel,
    private val onOpen: Call1,
    private val onPlay: Call1,
    private val onBrand: Call1,
    private val onSeeAll: Call1,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        homeScreen(screen, onOpen, onPlay, onBrand, onSeeAll, composer, changed or 1)
    }
}
