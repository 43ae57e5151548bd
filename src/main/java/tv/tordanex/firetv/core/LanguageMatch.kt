/*
 * Decides whether an audio or subtitle language fits a wanted one by reducing both to a two-letter
 * code. The names table lists three-letter codes and English or native names for each code, and
 * alias inverts it so that normalize can map any of those tokens back to its code. The matches
 * function compares normalized codes first and then searches a free-text language name. The
 * parseList function turns a user-entered list into distinct codes.
 */
package tv.tordanex.firetv.core

/**
 * Matches a language against a wanted code, tolerating both ISO two-letter
 * codes and the three-letter codes / English names found in IPTV metadata.
 */
object LanguageMatch {
    /** Language codes paired with their display names. */
    val choices: List<Pair<String, String>> = listOf(
        "en" to "English", "ar" to "Arabic", "es" to "Spanish", "fr" to "French", "de" to "German",
        "it" to "Italian", "pt" to "Portuguese", "tr" to "Turkish", "ru" to "Russian", "hi" to "Hindi",
        "ur" to "Urdu", "fa" to "Persian", "ja" to "Japanese", "ko" to "Korean", "zh" to "Chinese"
    )

    /**
     * Codes missing from choices are shown upper-cased, so "nl" is shown as "NL".
     */
    fun displayName(code: String): String = choices.firstOrNull { it.first == code }?.second ?: code.uppercase()

    private val names: Map<String, List<String>> = listOf(
        "en" to listOf("eng", "english"),
        "fr" to listOf("fre", "fra", "french", "français"),
        "de" to listOf("ger", "deu", "german", "deutsch"),
        "es" to listOf("spa", "spanish", "español"),
        "it" to listOf("ita", "italian", "italiano"),
        "pt" to listOf("por", "portuguese", "português"),
        "ar" to listOf("ara", "arabic"), "tr" to listOf("tur", "turkish"),
        "ru" to listOf("rus", "russian"), "ja" to listOf("jpn", "japanese"),
        "ko" to listOf("kor", "korean"), "zh" to listOf("zho", "chi", "chinese"),
        "hi" to listOf("hin", "hindi"), "ur" to listOf("urd", "urdu"),
        "fa" to listOf("fas", "per", "persian"), "nl" to listOf("nld", "dut", "dutch"),
        "pl" to listOf("pol", "polish"), "sv" to listOf("swe", "swedish"),
        "el" to listOf("gre", "ell", "greek"), "he" to listOf("heb", "hebrew"),
        "ro" to listOf("ron", "rum", "romanian")
    ).associate { (code, tokens) -> code to tokens }

    /**
     * Each code maps to itself and to each of its tokens; no token appears under two codes, so
     * insertion order never overwrites a mapping.
     */
    private val alias: Map<String, String> = buildMap {
        for ((code, tokens) in names) {
            put(code, code)
            tokens.forEach { put(it, code) }
        }
    }

    /**
     * Cuts off region tags and bracketed notes, so "en-US" becomes "en" and "eng (SDH)" becomes
     * "eng".
     */
    private val splitter = Regex("[-_\\s(]")
    private val listSplitter = Regex("[,;\\s]+")

    fun matches(desired: String?, current: String?, language: String? = null): Boolean {
        val want = normalize(desired)
        // An empty or null wanted language never matches anything.
        if (want.isEmpty()) return false
        if (normalize(current) == want) return true
        val name = (language ?: "").lowercase()
        if (name.isEmpty()) return false
        // A wanted code outside names has no tokens, so only the exact checks above and below can
        // succeed for it.
        val tokens = names[want] ?: emptyList()
        // Catches whole names such as "French", which normalize to "fr".
        if (normalize(name) == want) return true
        if (tokens.isEmpty()) return false
        // Only tokens longer than three letters are searched as substrings, so short codes can't
        // hit inside unrelated words; "audio english 5.1" matches "en" through "english".
        return tokens.any { it.length > 3 && name.contains(it) }
    }

    fun normalize(code: String?): String {
        val c = (code ?: "").trim().lowercase()
        if (c.isEmpty()) return c
        val primary = c.split(splitter).first()
        // Unknown values keep their first piece, so "xx-YY" becomes "xx".
        return alias[primary] ?: alias[c] ?: primary
    }

    /**
     * Splits on commas, semicolons and whitespace; "en, ENG;fr" gives ["en", "fr"] after
     * normalizing, dropping empty pieces and removing duplicates.
     */
    fun parseList(raw: String): List<String> =
        raw.split(listSplitter)
            .map(::normalize)
            .filter { it.isNotEmpty() }
            .distinct()
}
