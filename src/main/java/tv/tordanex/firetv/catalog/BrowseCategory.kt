package tv.tordanex.firetv.catalog

/** A browse category; `pseudo` defaults to whether [id] is a pseudo category id. */
data class BrowseCategory(
    val id: String,
    val title: String,
    val count: Int? = null,
    val loading: Boolean = false,
    val pseudo: Boolean = Pseudo.isPseudo(id),
) {
    companion object {
        /**
         * Virtual rail ids that browseRail places ahead of the provider categories.
         */
        const val FAVORITES = "@favorites"
        const val RECENT = "@recent"
        const val CONTINUE = "@continue"
        const val NEW = "@new"
        const val ALL = "@all"
        /** Live TV sports rail — virtual filter, not an Xtream category. */
        const val SPORTS = "@sports"
    }
}
