/*
 * Holds a title's artwork URLs, picking a preferred hero poster and reporting whether any art is
 * present.
 */
package tv.tordanex.firetv.core

data class TitleArt(
    val logo: String? = null,
    val backdrop: String? = null,
    val poster: String? = null,
    val posterClean: String? = null,
    val tmdbId: String? = null,
) {
    /**
     * Blank values fall through: posterClean "" with poster "p" gives "p".
     */
    val heroPoster: String? get() = posterClean?.takeIf { it.isNotBlank() } ?: poster?.takeIf { it.isNotBlank() }
    /**
     * tmdbId is ignored, so art holding only an id still counts as empty.
     */
    val isEmpty: Boolean get() =
        logo.isNullOrBlank() && backdrop.isNullOrBlank() && poster.isNullOrBlank() && posterClean.isNullOrBlank()

    companion object {
        val Empty = TitleArt()
        @get:JvmName("emptyAlias") val empty get() = Empty
    }
}
