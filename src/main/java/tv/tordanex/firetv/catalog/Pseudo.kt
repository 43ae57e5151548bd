/*
 * Defines reserved row ids; isPseudo accepts any id starting with @, not only these constants.
 */
package tv.tordanex.firetv.catalog

/** Pseudo-row ids. */
object Pseudo {
    const val ALL = "@all"
    const val FAVORITES = "@favorites"
    const val RECENT = "@recent"
    const val FRESH = "@new"
    const val SPORTS = "@sports"
    const val CONTINUE = "@continue"

    fun isPseudo(id: String) = id.startsWith("@")
}
