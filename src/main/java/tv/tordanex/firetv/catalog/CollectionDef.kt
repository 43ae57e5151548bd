package tv.tordanex.firetv.catalog

/**
 * A themed row built from a list of [CollectionEntry] items, with an optional
 * `subtitle` shown under its title.
 */
data class CollectionDef(
    val id: String,
    val title: String,
    val entries: List<CollectionEntry>,
    val subtitle: String? = null,
)
