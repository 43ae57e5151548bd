/*
 * Keeps each playback and display setting in a private MutableStateFlow seeded from
 * SharedPreferences at construction, and exposes it as a read-only StateFlow. Every setter does
 * two things in order: it updates the flow so observers see the change at once, then it queues the
 * disk write with apply(). Enum settings are saved by constant name and read back through load
 * helpers that fall back to a default. A value changes only through its setter, so edits made to
 * the same preferences file elsewhere do not reach these flows.
 */
package tv.tordanex.firetv.core

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-wide playback/display settings, persisted to SharedPreferences. Flows let the UI observe
 * and recompose on change.
 */
class SettingsStore(context: Context) {
    /**
     * This must stay above every flow. Property initializers run in declaration order and each
     * flow's initial value reads prefs, so moving this lower would read it before it is set.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("sc_settings", Context.MODE_PRIVATE)

    private val _liveFormat = MutableStateFlow(loadLiveFormat())
    val liveFormat: StateFlow<LiveFormat> = _liveFormat.asStateFlow()
    fun setLiveFormat(v: LiveFormat) {
        // StateFlow drops a value equal to the current one, so setting the same value again
        // notifies no observer, but the preference is still rewritten. apply() writes in the
        // background, so the new value is visible in memory before it reaches disk.
        _liveFormat.value = v
        prefs.edit().putString(KEY_LIVE, v.name).apply()
    }

    private val _softwareVideo = MutableStateFlow(prefs.getBoolean(KEY_SOFT, false))
    val softwareVideo: StateFlow<Boolean> = _softwareVideo.asStateFlow()
    fun setSoftwareVideo(v: Boolean) {
        _softwareVideo.value = v
        prefs.edit().putBoolean(KEY_SOFT, v).apply()
    }

    private val _hdrEnhance = MutableStateFlow(prefs.getBoolean(KEY_HDR_ENHANCE, false))
    val hdrEnhance: StateFlow<Boolean> = _hdrEnhance.asStateFlow()
    fun setHdrEnhance(v: Boolean) {
        _hdrEnhance.value = v
        prefs.edit().putBoolean(KEY_HDR_ENHANCE, v).apply()
    }

    private val _maxQuality = MutableStateFlow(prefs.getBoolean(KEY_MAX_QUALITY, false))
    val maxQuality: StateFlow<Boolean> = _maxQuality.asStateFlow()
    fun setMaxQuality(v: Boolean) {
        _maxQuality.value = v
        prefs.edit().putBoolean(KEY_MAX_QUALITY, v).apply()
    }

    /**
     * This is the only boolean here that defaults to true when nothing is stored.
     */
    private val _autoplayNext = MutableStateFlow(prefs.getBoolean(KEY_AUTOPLAY, true))
    val autoplayNext: StateFlow<Boolean> = _autoplayNext.asStateFlow()
    fun setAutoplayNext(v: Boolean) {
        _autoplayNext.value = v
        prefs.edit().putBoolean(KEY_AUTOPLAY, v).apply()
    }

    private val _screenFit = MutableStateFlow(loadFit())
    val screenFit: StateFlow<ScreenFit> = _screenFit.asStateFlow()
    fun setScreenFit(v: ScreenFit) {
        _screenFit.value = v
        prefs.edit().putString(KEY_FIT, v.name).apply()
    }

    // Off by default.
    private val _showAdult = MutableStateFlow(prefs.getBoolean(KEY_ADULT, false))
    val showAdult: StateFlow<Boolean> = _showAdult.asStateFlow()
    fun setShowAdult(v: Boolean) {
        _showAdult.value = v
        prefs.edit().putBoolean(KEY_ADULT, v).apply()
    }

    // Off by default.
    private val _showAllCountries = MutableStateFlow(prefs.getBoolean(KEY_ALL_COUNTRIES, false))
    val showAllCountries: StateFlow<Boolean> = _showAllCountries.asStateFlow()
    fun setShowAllCountries(v: Boolean) {
        _showAllCountries.value = v
        prefs.edit().putBoolean(KEY_ALL_COUNTRIES, v).apply()
    }

    private val _shelfExpander = MutableStateFlow(loadExpander())
    val shelfExpander: StateFlow<ShelfExpander> = _shelfExpander.asStateFlow()
    fun setShelfExpander(v: ShelfExpander) {
        _shelfExpander.value = v
        prefs.edit().putString(KEY_EXPANDER, v.name).apply()
    }

    private fun loadLiveFormat(): LiveFormat =
        runCatching {
            // valueOf throws for a stored name that matches no constant, for example after a
            // constant is renamed. runCatching also catches a failure of !!, and both cases fall
            // back to ADAPTIVE.
            LiveFormat.valueOf(prefs.getString(KEY_LIVE, LiveFormat.ADAPTIVE.name)!!)
        }.getOrDefault(LiveFormat.ADAPTIVE)

    private fun loadFit(): ScreenFit =
        runCatching { ScreenFit.valueOf(prefs.getString(KEY_FIT, ScreenFit.FIT.name)!!) }
            .getOrDefault(ScreenFit.FIT)

    private fun loadExpander(): ShelfExpander =
        runCatching {
            ShelfExpander.valueOf(prefs.getString(KEY_EXPANDER, ShelfExpander.EXPANDER_2.name)!!)
        }.getOrDefault(ShelfExpander.EXPANDER_2)

    /**
     * These strings are the stored keys. Changing one leaves the old entry unread, so that setting
     * goes back to its default.
     */
    companion object {
        private const val KEY_LIVE = "live_format"
        private const val KEY_SOFT = "software_video"
        private const val KEY_HDR_ENHANCE = "hdr_enhance"
        private const val KEY_MAX_QUALITY = "max_quality"
        private const val KEY_AUTOPLAY = "autoplay_next"
        private const val KEY_FIT = "screen_fit"
        private const val KEY_ADULT = "show_adult"
        private const val KEY_ALL_COUNTRIES = "show_all_countries"
        private const val KEY_EXPANDER = "shelf_expander"
    }
}
