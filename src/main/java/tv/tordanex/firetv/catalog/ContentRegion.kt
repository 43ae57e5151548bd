/*
 * Enumerates the content regions, each with a code, short and full labels, and the regions whose
 * content it draws on.
 */
package tv.tordanex.firetv.catalog

enum class ContentRegion(val code: String, val shortLabel: String) {
    US("US", "USA"),
    PK("PK", "Pakistan"),
    IN("IN", "India"),
    GB("GB", "UK");

    /**
     * Lists the regions whose content this one takes in, in the written order; every list holds
     * US, and only US lists just itself.
     */
    val includes: List<ContentRegion>
        get() = when (this) {
            US -> listOf(US)
            PK -> listOf(US, PK, IN)
            IN -> listOf(IN, US, GB)
            GB -> listOf(GB, US)
        }

    val label: String
        get() = when (this) {
            US -> "United States"
            PK -> "Pakistan"
            IN -> "India"
            GB -> "United Kingdom"
        }

    companion object {
        /** Parses a region code, accepting "UK" for [GB]; anything unknown falls back to [US]. */
        fun fromCode(code: String?): ContentRegion =
            when (code?.trim()?.uppercase()) {
                "PK" -> PK
                "IN" -> IN
                "GB", "UK" -> GB
                else -> US
            }
    }
}
