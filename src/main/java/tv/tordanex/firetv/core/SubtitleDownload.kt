package tv.tordanex.firetv.core

/** A subtitle download link and its file name. */
data class SubtitleDownload(
    val link: String,
    val fileName: String,
)
