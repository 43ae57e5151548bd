/*
 * Describes a live channel with match strings, a rank and an optional slug.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.serviceBase

data class LiveChannelPoster(
    val id: String,
    val label: String,
    val slug: String?,
    val needles: List<String>,
    val rank: Int,
) {
    /**
     * Rebuilt on each read from the slug, and null whenever the slug is null.
     */
    val posterUrl: String?
        get() = slug?.let { "${serviceBase("https://www.tvtiles.example")}/channels/tiles/$it.webp" }
}
