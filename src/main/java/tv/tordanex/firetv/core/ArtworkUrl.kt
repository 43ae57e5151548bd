/*
 * Normalizes artwork links. URLs on the two proxy hosts below are rebuilt as TMDB CDN URLs when
 * their last path segment looks like a JPEG file name. TMDB URLs then get their size segment
 * swapped for a named width. Every public helper calls rewriteArtworkUrl first, so host checks and
 * resizing always see the rebuilt URL.
 */
package tv.tordanex.firetv.core

import java.util.Locale

/**
 * Artwork URLs on the proxy hosts below are rewritten back to a plain TMDB CDN URL,
 * keeping the file name and using the `w600_and_h900_bestv2` size prefix.
 */
private val tmdbPosterFile = Regex("^[A-Za-z0-9_-]+\\.jpe?g$")
private const val DEAD_PHOTO_HOST = "photo-tmdb.com"
private const val DEAD_PROXY_HOST = "proxytx.cloud"

/** TMDB CDN sizes (drop-in replacements for the size segment of an image URL). */
const val TMDB_POSTER_SIZE = "w342"
const val TMDB_SHELF_WIDE_SIZE = "w780"
const val TMDB_HERO_SIZE = "w1280"
const val TMDB_GLOW_SIZE = "w300"

/** True when the (rewritten) URL points at the TMDB image host. */
fun isTmdbImageUrl(s: String?): Boolean {
    if (s.isNullOrEmpty()) return false
    // Uses the original string if the rewrite yields null, although null input has already
    // returned false above.
    val u = rewriteArtworkUrl(s) ?: s
    return u.contains("image.tmdb.org")
}

/** Poster-sized TMDB URL, or null when there is nothing to draw. */
fun posterArtUrl(s: String?): String? = tmdbSizedUrl(s, TMDB_POSTER_SIZE)?.takeIf { it.isNotBlank() }

/**
 * A NON-EMPTY poster URL from either the per-title art ([art]) or the
 * catalog item — blank posters fall back to the catalog art.
 */
fun resolvePosterUrl(item: CatalogItem, art: TitleArt?): String? =
    (art?.poster?.takeIf { it.isNotBlank() } ?: item.art)?.let(::posterArtUrl)

fun rewriteArtworkUrl(s: String?): String? {
    if (s.isNullOrEmpty()) return s
    // A quick substring test lets most URLs return unchanged before any parsing.
    if (!s.contains(DEAD_PROXY_HOST, ignoreCase = true) &&
        !s.contains(DEAD_PHOTO_HOST, ignoreCase = true)) return s

    val schemeEnd = s.indexOf("://")
    if (schemeEnd < 0) return s
    val authorityStart = schemeEnd + 3
    val pathStart = s.indexOfAny(charArrayOf('/', '?', '#'), authorityStart).let { if (it < 0) s.length else it }
    val authority = s.substring(authorityStart, pathStart).lowercase(Locale.ROOT)
    val dead = authority.substringAfterLast('@').substringBefore(':')
    if (dead.isEmpty()) return s
    // The proxy host matches as a substring, which covers subdomains, while the photo host must
    // match exactly.
    if (!dead.contains(DEAD_PROXY_HOST) && dead != DEAD_PHOTO_HOST) return s
    val filename = s.substring(pathStart)
        .substringBefore('?').substringBefore('#')
        .substringAfterLast('/', "")
        .takeIf(tmdbPosterFile::matches) ?: return s
    return "https://image.tmdb.org/t/p/w600_and_h900_bestv2/$filename"
}

/** Wide variant for the shelf tiles. Null-in/null-out. */
fun shelfWideArtUrl(s: String?): String? = tmdbSizedUrl(s, TMDB_SHELF_WIDE_SIZE)?.takeIf { it.isNotBlank() }

private val tmdbSizeSegment = Regex("""/t/p/[^/]+/""")

/** Swap the size segment of a TMDB CDN URL; non-TMDB URLs pass through untouched. */
fun tmdbSizedUrl(s: String?, size: String): String? {
    val u = rewriteArtworkUrl(s)
    if (u.isNullOrEmpty() || !u.contains("image.tmdb.org")) return u
    // Replaces every "/t/p/<size>/" match, e.g. ".../t/p/w600_and_h900_bestv2/x.jpg" with w342
    // becomes ".../t/p/w342/x.jpg".
    return tmdbSizeSegment.replace(u, "/t/p/$size/")
}

/** The receiver forms the catalog hero (app.ui.catalog.CatalogScreens) calls. */
@JvmName("isTmdbImageUrlExt") fun String?.isTmdbImageUrl(): Boolean = isTmdbImageUrl(this)
@JvmName("tmdbSizedUrlExt") fun String?.tmdbSizedUrl(size: String): String? = tmdbSizedUrl(this, size)
