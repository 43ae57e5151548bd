/*
 * Records how far an item or episode was watched.
 */
package tv.tordanex.firetv.core

data class WatchProgress(
    val item: CatalogItem,
    val positionSecs: Double,
    val durationSecs: Double,
    val episodeId: String? = null,
    val episodeCode: String? = null,
    val updatedAt: Long = System.currentTimeMillis(),
) {
    val fraction: Float
        get() = if (durationSecs <= 0) 0f else (positionSecs / durationSecs).toFloat().coerceIn(0f, 1f)
    /**
     * Resumable past 30 seconds and below 94%; e.g. 600 of 3600 seconds gives fraction 0.17, which
     * is resumable.
     */
    val resumable: Boolean get() = positionSecs > 30 && fraction < 0.94f
}
