/*
 * Immutable record describing one media stream format and its audio flags.
 */
package tv.tordanex.firetv.core

internal data class YtFormat(
    val itag: Int,
    val url: String,
    val mime: String,
    val height: Int,
    val bitrate: Int,
    val isDrc: Boolean,
    val isDefaultAudio: Boolean,
)
