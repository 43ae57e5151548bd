package tv.tordanex.firetv.core

/** A single EPG programme entry. Times are in seconds. */
data class EpgEntry(
    val title: String,
    val startSecs: Long,
    val endSecs: Long,
    val description: String? = null,
    val startText: String? = null,
)
