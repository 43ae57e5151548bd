package tv.tordanex.firetv.core

/** Name-derived classification of a category. */
internal class CategoryFacts(
    val label: String,
    val region: String?,
    /** Name itself declares adult. */
    val adultByName: Boolean,
    /** Text the category is matched against. */
    val matchHay: String,
)
