package tv.tordanex.firetv.core

/**
 * A content certification (e.g. "15", "PG-13") with the region whose rating system
 * [certification] belongs to (e.g. "GB", "US").
 */
data class TitleCertification(
    val certification: String,
    val region: String,
)
