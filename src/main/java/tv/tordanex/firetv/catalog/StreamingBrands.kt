/*
 * Holds the fixed list of streaming brands and the helpers that find a brand by id or by category,
 * and that collect and order one brand's categories. brandCategoriesFor keeps the categories the
 * brand's matchers accept and sorts them by brandCategoryRank, highest first.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.R
import tv.tordanex.firetv.core.XtreamCategory

/**
 * Case-sensitive: only uppercase MAX is found, and it must sit at the text's start or end or next
 * to a character outside A-Z and 0-9.
 */
@JvmField
internal val maxWord = Regex("(^|[^A-Z0-9])MAX([^A-Z0-9]|$)")

/**
 * List order decides ties: streamingBrandForCategory takes the first brand that matches, so a
 * category naming two brands goes to the earlier one.
 */
val streamingBrands: List<StreamingBrand> = listOf(
    StreamingBrand(
        id = "netflix",
        name = "Netflix",
        logoRes = R.drawable.brand_netflix,
        backgroundArgb = 0xFF000000,
        matchers = listOf("NETFLIX"),
    ),
    StreamingBrand(
        id = "disney",
        name = "Disney+",
        logoRes = R.drawable.brand_disney,
        backgroundArgb = 0xFFFFFFFF,
        matchers = listOf("DISNEY"),
    ),
    StreamingBrand(
        id = "hulu",
        name = "Hulu",
        logoRes = R.drawable.brand_hulu,
        backgroundArgb = 0xFF0E0E10,
        matchers = listOf("HULU"),
        coverLogo = true,
    ),
    StreamingBrand(
        id = "prime",
        name = "Prime Video",
        logoRes = R.drawable.brand_prime,
        backgroundArgb = 0xFF0A1A3A,
        matchers = listOf("PRIME", "AMAZON"),
        coverLogo = true,
    ),
    StreamingBrand(
        id = "apple",
        name = "Apple TV+",
        logoRes = R.drawable.brand_apple,
        backgroundArgb = 0xFF000000,
        matchers = listOf("APPLE"),
    ),
    StreamingBrand(
        id = "max",
        name = "Max",
        logoRes = R.drawable.brand_hbo,
        backgroundArgb = 0xFF0E0E10,
        matchers = listOf("HBO", "MAX"),
        coverLogo = true,
    ),
    StreamingBrand(
        id = "paramount",
        name = "Paramount+",
        logoRes = R.drawable.brand_paramount,
        backgroundArgb = 0xFF0065FF,
        matchers = listOf("PARAMOUNT"),
    ),
    StreamingBrand(
        id = "peacock",
        name = "Peacock",
        logoRes = R.drawable.brand_peacock,
        backgroundArgb = 0xFF211F24,
        matchers = listOf("PEACOCK"),
    ),
    StreamingBrand(
        id = "showtime",
        name = "Showtime",
        logoRes = R.drawable.brand_showtime,
        backgroundArgb = 0xFFFFFFFF,
        matchers = listOf("SHOWTIME"),
    ),
)

/**
 * The sort is stable, so categories with equal rank keep their input order.
 */
fun brandCategoriesFor(brand: StreamingBrand, categories: List<XtreamCategory>): List<XtreamCategory> =
    categories
        .filter { brand.matchesCategory(it) }
        .sortedByDescending { brandCategoryRank(it) }

fun brandCategoryRank(category: XtreamCategory): Int {
    // A null region counts as empty.
    val region = (category.region ?: "").uppercase()
    val name = category.name.uppercase()
    var rank = 0
    // English or multi-subtitle categories score 40, those with no region score 20, and other
    // regions score 0; the penalties below stack, so region EN with the name "KIDS HEVC" scores 40
    // - 8 - 4 = 28.
    if (region == "EN" || region == "MULTISUB" || "[EN]" in name || "[MULTISUB]" in name) rank += 40
    else if (region.isEmpty()) rank += 20
    if ("KIDS" in name) rank -= 8
    if ("HEVC" in name) rank -= 4
    if ("ASIA" in name) rank -= 3
    return rank
}

fun streamingBrandById(id: String): StreamingBrand? =
    streamingBrands.firstOrNull { it.id == id }

/**
 * A null category gives null.
 */
fun streamingBrandForCategory(category: XtreamCategory?): StreamingBrand? =
    category?.let { c -> streamingBrands.firstOrNull { it.matchesCategory(c) } }
