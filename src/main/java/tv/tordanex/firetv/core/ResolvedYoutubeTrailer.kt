/*
 * Holds a resolved trailer's video URL, an optional separate audio stream, quality details and the
 * user agent sent with requests.
 */
package tv.tordanex.firetv.core

data class ResolvedYoutubeTrailer(
  val videoUrl: String,
  val audioUrl: String? = null,
  val height: Int? = null,
  val itag: Int? = null,
  val audioItag: Int? = null,
  val userAgent: String =
    "com.google.android.youtube/20.10.38 (Linux; U; Android 11) gzip",
)
