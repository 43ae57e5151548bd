/*
 * Turns a JSON payload into id lists for the big movie and series rows, per-provider shelves and
 * similar-title lists. fromJson reads optional "big", "streaming" and "similar" objects and makes
 * missing sections empty. mergeSimilar later adds more similar entries. Instances are immutable,
 * so merging returns a copy.
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

data class SpotlightData(
    val bigMovies: List<Int> = emptyList(),
    val bigSeries: List<Int> = emptyList(),
    /** Provider shelves: provider key (prime/netflix/apple/max) -> "movie"/"tv" buckets. */
    val streaming: Map<String, Map<String, List<Int>>> = emptyMap(),
    /** Seed key ("movie:ID" / "tv:ID") -> similar TMDB ids. */
    val similar: Map<String, List<Int>> = emptyMap(),
) {
    /**
     * True only when all four collections are empty; a provider shelf whose lists are both empty
     * still makes this false.
     */
    val isEmpty: Boolean get() =
        bigMovies.isEmpty() && bigSeries.isEmpty() && streaming.isEmpty() && similar.isEmpty()

    /** Merges more "similar" entries in; keys from [more] win. */
    fun mergeSimilar(more: Map<String, List<Int>>): SpotlightData {
        // Returning this skips a needless copy when there is nothing to add.
        if (more.isEmpty()) return this
        // A duplicate key replaces the whole list rather than joining it: {"movie:5":[1]} plus
        // {"movie:5":[2]} gives [2].
        return copy(similar = similar + more)
    }

    companion object {
        val Empty = SpotlightData()
        @get:JvmName("emptyAlias") val empty get() = Empty

        /** Positive ints of a JSON array; empty when the element is missing. */
        private fun intsFromJson(element: JsonElement?): List<Int> {
            if (element == null) return emptyList()
            // Non-integer and non-positive entries are dropped, e.g. [3, 1.5, 0, -2, 7] gives [3,
            // 7]; a non-array element or a nested object throws.
            return element.jsonArray.mapNotNull { it.jsonPrimitive.intOrNull }.filter { it > 0 }
        }

        fun fromJson(json: JsonObject?): SpotlightData {
            if (json == null) return Empty
            val big = json["big"]?.jsonObject
            val streamingRaw = json["streaming"]?.jsonObject
            // Provider keys are kept as given, and each shelf always gets both "movie" and "tv"
            // entries, empty when absent; a shelf that is not an object throws.
            val streaming = streamingRaw?.mapValues { (_, shelf) ->
                val s = shelf.jsonObject
                mapOf(
                    "movie" to intsFromJson(s["movie"]),
                    "tv" to intsFromJson(s["tv"]),
                )
            } ?: emptyMap()
            val similarRaw = json["similar"]?.jsonObject
            val similar = similarRaw?.mapValues { (_, arr) -> intsFromJson(arr) } ?: emptyMap()
            // Positional order matches the constructor: big movies, then big series.
            return SpotlightData(
                intsFromJson(big?.get("movie")),
                intsFromJson(big?.get("tv")),
                streaming,
                similar,
            )
        }
    }
}
