/*
 * Pairs a show's item, which may be null, with the list of its episode items.
 */
package tv.tordanex.firetv.core

data class SeriesDetail(val show: CatalogItem?, val episodes: List<CatalogItem>)
