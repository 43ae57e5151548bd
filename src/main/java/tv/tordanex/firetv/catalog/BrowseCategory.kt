package tv.tordanex.firetv.catalog

/** A browse category; `pseudo` defaults to whether [id] is a pseudo category id. */
data class BrowseCategory(
    val id: String,
    val title: String,
    val count: Int? = null,
    val loading: Boolean = false,
    val pseudo: Boolean = Pseudo.isPseudo(id),
)
