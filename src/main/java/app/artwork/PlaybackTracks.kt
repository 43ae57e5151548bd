/*
 * Plain holder pairing an optional Rail with items, captions and fractions.
 */
package app.artwork

import tv.tordanex.firetv.core.CatalogItem

class PlaybackTracks(
    val session: Rail?,
    val items: List<CatalogItem>,
    val captions: List<String>,
    val fractions: List<Float>
)
