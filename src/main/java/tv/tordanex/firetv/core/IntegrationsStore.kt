/*
 * Holds the app's integration credentials and language preferences, and keeps them both on disk
 * and in memory. On construction, one SharedPreferences instance is opened and every value is read
 * from it once into its own MutableStateFlow. Each setter follows the same path: it updates the
 * flow first, so observers see the change at once, and then writes to disk with apply(). The
 * public read-only StateFlows and the has* getters both read those in-memory values, so they
 * reflect setter calls made through this instance.
 */
package tv.tordanex.firetv.core

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Persists user-supplied integration credentials and preferences. Everything is stored in an
 * EncryptedSharedPreferences file; if that cannot be opened, a plain SharedPreferences file is
 * used instead.
 */
class IntegrationsStore(context: Context) {
    /**
     * Any exception from building the master key or opening the encrypted file is caught, and a
     * plain file under a different name is opened instead. Values saved in one file are not read
     * from the other.
     */
    private val prefs: SharedPreferences = runCatching {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            context,
            "sc_integrations",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }.getOrElse { context.getSharedPreferences("sc_integrations_plain", Context.MODE_PRIVATE) }

    /**
     * Absent keys read as "", and orEmpty() turns a null result into "", so every flow starts
     * non-null.
     */
    private val _openSubtitlesToken = MutableStateFlow(prefs.getString(KEY_OS_TOKEN, "").orEmpty())
    private val _openSubtitlesUser = MutableStateFlow(prefs.getString(KEY_OS_USER, "").orEmpty())
    /**
     * Both a missing key and a stored blank value start as DEFAULT_LANGS, so this flow never
     * starts blank.
     */
    private val _openSubtitlesLanguages =
        MutableStateFlow(prefs.getString(KEY_OS_LANGS, DEFAULT_LANGS).orEmpty().ifBlank { DEFAULT_LANGS })
    private val _traktAccessToken = MutableStateFlow(prefs.getString(KEY_TRAKT_ACCESS, "").orEmpty())
    private val _traktRefreshToken = MutableStateFlow(prefs.getString(KEY_TRAKT_REFRESH, "").orEmpty())
    private val _simklAccessToken = MutableStateFlow(prefs.getString(KEY_SIMKL_ACCESS, "").orEmpty())
    private val _preferredAudio = MutableStateFlow(prefs.getString(KEY_AUDIO_LANG, "").orEmpty())
    private val _preferredSubtitle = MutableStateFlow(prefs.getString(KEY_SUB_LANG, "").orEmpty())
    private val _geminiKey = MutableStateFlow(prefs.getString(KEY_GEMINI, "").orEmpty())
    private val _deepgramKey = MutableStateFlow(prefs.getString(KEY_DEEPGRAM, "").orEmpty())

    val openSubtitlesToken: StateFlow<String> = _openSubtitlesToken.asStateFlow()
    val openSubtitlesUser: StateFlow<String> = _openSubtitlesUser.asStateFlow()
    val openSubtitlesLanguages: StateFlow<String> = _openSubtitlesLanguages.asStateFlow()
    val traktAccessToken: StateFlow<String> = _traktAccessToken.asStateFlow()
    val simklAccessToken: StateFlow<String> = _simklAccessToken.asStateFlow()
    val preferredAudioLang: StateFlow<String> = _preferredAudio.asStateFlow()
    val preferredSubtitleLang: StateFlow<String> = _preferredSubtitle.asStateFlow()
    val geminiKey: StateFlow<String> = _geminiKey.asStateFlow()
    val deepgramKey: StateFlow<String> = _deepgramKey.asStateFlow()

    /**
     * These getters read the flows' current values rather than prefs, so a setter's effect shows
     * here immediately, before apply() has finished writing.
     */
    val hasOpenSubtitles: Boolean get() = _openSubtitlesToken.value.isNotEmpty()
    val hasTrakt: Boolean get() = _traktAccessToken.value.isNotEmpty()
    val hasSimkl: Boolean get() = _simklAccessToken.value.isNotEmpty()
    /**
     * True when either key is non-empty; saving only a Deepgram key is enough.
     */
    val hasByok: Boolean get() = _geminiKey.value.isNotEmpty() || _deepgramKey.value.isNotEmpty()

    /** The pinned subtitle languages for OpenSubtitles queries, comma-separated. */
    val searchLanguages: String
        get() = _openSubtitlesLanguages.value
            .let(LanguageMatch::parseList)
            .ifEmpty { setOf(DEFAULT_LANGS) }
            .joinToString(",")

    /**
     * The token is stored as given, while the user name is trimmed both in the flow and on disk.
     */
    fun saveOpenSubtitles(token: String, user: String) {
        _openSubtitlesToken.value = token
        _openSubtitlesUser.value = user.trim()
        prefs.edit()
            .putString(KEY_OS_TOKEN, token)
            .putString(KEY_OS_USER, user.trim())
            .apply()
    }

    fun logoutOpenSubtitles() {
        _openSubtitlesToken.value = ""
        _openSubtitlesUser.value = ""
        prefs.edit().remove(KEY_OS_TOKEN).remove(KEY_OS_USER).apply()
    }

    /**
     * A null refresh token is stored as "", so the key is written on every save.
     */
    fun saveTrakt(accessToken: String, refresh: String? = null) {
        _traktAccessToken.value = accessToken
        _traktRefreshToken.value = refresh ?: ""
        prefs.edit().putString(KEY_TRAKT_ACCESS, accessToken).putString(KEY_TRAKT_REFRESH, refresh ?: "").apply()
    }

    fun clearTrakt() {
        _traktAccessToken.value = ""
        _traktRefreshToken.value = ""
        prefs.edit().remove(KEY_TRAKT_ACCESS).remove(KEY_TRAKT_REFRESH).apply()
    }

    fun saveSimkl(accessToken: String) {
        _simklAccessToken.value = accessToken
        prefs.edit().putString(KEY_SIMKL_ACCESS, accessToken).apply()
    }

    fun clearSimkl() {
        _simklAccessToken.value = ""
        prefs.edit().remove(KEY_SIMKL_ACCESS).apply()
    }

    /**
     * The raw input goes through LanguageMatch.parseList. If that yields nothing, DEFAULT_LANGS is
     * used, so an empty list is never stored.
     */
    fun setOpenSubtitlesLanguages(raw: String) {
        val languages = LanguageMatch.parseList(raw)
            .ifEmpty { setOf(DEFAULT_LANGS) }
            .joinToString(",")
        _openSubtitlesLanguages.value = languages
        prefs.edit().putString(KEY_OS_LANGS, languages).apply()
    }

    /** A `null` key is left unchanged; any other value is trimmed and stored. */
    fun saveByokKeys(geminiKey: String? = null, deepgramKey: String? = null) {
        // One editor collects both writes, so a single apply() commits them together.
        val edit = prefs.edit()
        // A null argument skips both the flow and the disk. For example, saveByokKeys(deepgramKey
        // = " k ") stores "k" and leaves the Gemini key as it was.
        geminiKey?.let {
            _geminiKey.value = it.trim()
            edit.putString(KEY_GEMINI, it.trim())
        }
        deepgramKey?.let {
            _deepgramKey.value = it.trim()
            edit.putString(KEY_DEEPGRAM, it.trim())
        }
        edit.apply()
    }

    fun setPreferredAudioLang(code: String) {
        val normalized = LanguageMatch.normalize(code)
        _preferredAudio.value = normalized
        prefs.edit().putString(KEY_AUDIO_LANG, normalized).apply()
    }

    /** `"off"` disables caption preselection; otherwise a normalized code. */
    fun setPreferredSubtitleLang(code: String) {
        // The literal "off" bypasses LanguageMatch.normalize and is stored verbatim.
        val stored = if (code == "off") "off" else LanguageMatch.normalize(code)
        _preferredSubtitle.value = stored
        prefs.edit().putString(KEY_SUB_LANG, stored).apply()
    }

    /** Wipe every integration credential + preferred-language preference. */
    fun clearAll() {
        // Each call below commits its own edit. The BYOK keys are overwritten with "" rather than
        // removed, and the language list returns to DEFAULT_LANGS.
        logoutOpenSubtitles()
        clearTrakt()
        clearSimkl()
        saveByokKeys(geminiKey = "", deepgramKey = "")
        setPreferredAudioLang("")
        setPreferredSubtitleLang("")
        setOpenSubtitlesLanguages(DEFAULT_LANGS)
    }

    /** OpenSubtitles login; stores the returned token together with [username]. */
    suspend fun loginOpenSubtitles(api: IntegrationsApi, username: String, password: String) {
        // If the login call throws, the exception propagates and nothing is saved.
        val token = api.openSubtitlesLogin(username, password)
        saveOpenSubtitles(token, username)
    }

    companion object {
        const val SUBTITLES_OFF = "off"
        /**
         * These strings name the entries on disk, so renaming one leaves values already saved
         * under the old name unread.
         */
        private const val KEY_OS_TOKEN = "os_token"
        private const val KEY_OS_USER = "os_user"
        private const val KEY_OS_LANGS = "os_languages"
        private const val KEY_TRAKT_ACCESS = "trakt_access"
        private const val KEY_TRAKT_REFRESH = "trakt_refresh"
        private const val KEY_SIMKL_ACCESS = "simkl_access"
        private const val KEY_AUDIO_LANG = "pref_audio_lang"
        private const val KEY_SUB_LANG = "pref_sub_lang"
        private const val KEY_GEMINI = "byok_gemini"
        private const val KEY_DEEPGRAM = "byok_deepgram"
        private const val DEFAULT_LANGS = "en"
    }
}
