/*
 * Holds the review scores the bridge returns for one title. Each score is optional, since a title
 * may be rated on some sites and not others; isEmpty is true only when none of the four is known.
 */
package tv.tordanex.firetv.core

/**
 * Scores for one title: IMDb on a 0–100 scale (78 means 7.8), Rotten Tomatoes critics and
 * audience percentages, and the Metacritic score.
 */
data class TitleRatings(
    val imdb: Double? = null,
    val tomatoes: Double? = null,
    val tomatoesAudience: Double? = null,
    val metacritic: Double? = null,
) {
    val isEmpty: Boolean get() = imdb == null && tomatoes == null && tomatoesAudience == null && metacritic == null
}
