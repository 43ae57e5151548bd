/*
 * Holds one titled row of catalog items plus a featured flag.
 */
package app.ui.screens

import tv.tordanex.firetv.core.CatalogItem

class Shelf(
    val id: String,
    val title: String,
    val subtitle: String?,
    val items: List<CatalogItem>,
    val featured: Boolean,
)
