/*
 * Holds screen-level Compose state: focus settings, a visibility flag, a zoom slider and per-key
 * slider states.
 */
package app.artwork

import androidx.compose.runtime.mutableStateOf

class ScreenState {
    val settingsState = mutableStateOf(HomeFocus(0, 0, emptyMap(), false))
    val visible = mutableStateOf(false)

    @JvmField val zoom = SeekBarState(0.0f)
    val cache = HashMap<String, SeekBarState>()

    val settings: HomeFocus
        get() = settingsState.value

    /**
     * Each key's SeekBarState is created once, seeded from the settings current at that moment,
     * and later settings changes leave cached entries untouched.
     */
    fun getOrCreateScaler(key: String): SeekBarState = cache.getOrPut(key) {
        SeekBarState(settings.sectionIndex(key).toFloat())
    }
}
