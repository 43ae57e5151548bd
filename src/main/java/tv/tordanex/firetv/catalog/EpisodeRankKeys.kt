/*
 * Sort keys for ordering a series' episodes: season first, then episode number, with a missing
 * number counting as 0 so such episodes come first. numberRankKey applies the same rule to a bare
 * season number.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

/** Primary episode key: the season, 0 when unknown. */
fun itemRankKey(item: CatalogItem): Int = item.season ?: 0

/** A season number as a sort key, 0 when unknown. */
fun numberRankKey(number: Int?): Int = number ?: 0

/** Tie-break within a season: the episode number, 0 when unknown. */
fun itemTieBreakKey(item: CatalogItem): Int = item.episodeNum ?: 0
