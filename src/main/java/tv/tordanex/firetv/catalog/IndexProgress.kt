package tv.tordanex.firetv.catalog

/** Progress of an index build. */
data class IndexProgress(val done: Int, val total: Int, val titles: Int, val running: Boolean)
