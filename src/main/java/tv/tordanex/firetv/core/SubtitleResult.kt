package tv.tordanex.firetv.core

/** One subtitle search result. */
data class SubtitleResult(
    val fileId: Long,
    val fileName: String,
    val language: String,
    val release: String? = null,
    val downloads: Int = 0,
    val hearingImpaired: Boolean = false,
    val aiTranslated: Boolean = false,
    /** Direct download link, if known. */
    val link: String? = null,
) {
    /** The release name if not blank, else the file name. */
    val label: String get() = release?.takeIf(String::isNotBlank) ?: fileName
}
