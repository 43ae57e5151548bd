/*
 * Pairs a catalog item with the label a hero slide shows.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

/**
 * [resume] marks the "continue watching" slide; [seedTitle] is the title a
 * "Because you watched …" label refers to.
 */
data class HeroSlide(
    val item: CatalogItem,
    val label: String,
    val resume: Boolean = false,
    val seedTitle: String? = null,
) {
    /**
     * Resume always wins; a trimmed non-empty seed replaces a label starting with "Because", so
     * seed " Dune " gives "Because you watched Dune"; otherwise the label shows unchanged.
     */
    val displayLabel: String
        get() {
            val seed = seedTitle?.trim().orEmpty()
            return when {
                resume -> "Continue watching"
                seed.isNotEmpty() && label.startsWith("Because") -> "Because you watched $seed"
                else -> label
            }
        }
}
