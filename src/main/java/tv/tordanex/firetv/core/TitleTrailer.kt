/*
 * Names one trailer video by its key on the hosting site, as the bridge's trailer endpoint returns
 * it. The hero player plays only YouTube keys; watchUrl gives the site's page for the video so it
 * can be opened elsewhere, and is null for a site it cannot link to.
 */
package tv.tordanex.firetv.core

/**
 * A trailer video: [key] is the site's video id, [site] the host ("YouTube", "Vimeo"), [name] the
 * video's title when the service sent one.
 */
data class TitleTrailer(
    val key: String,
    val site: String,
    val name: String? = null,
) {
    val watchUrl: String? get() = when (site.lowercase()) {
        "youtube" -> "https://www.youtube.com/watch?v=$key"
        "vimeo" -> "https://vimeo.com/$key"
        else -> null
    }
}
