/*
 * Lenient JSON field readers that return null for missing or unusable values, plus a UTF-8 URL
 * encoder.
 */
package tv.tordanex.firetv.core

import java.net.URLEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

/** Reads [key] as a number, falling back to parsing its string content. */
internal fun JsonObject.dbl(key: String): Double? {
    // Objects, arrays and absent keys give null.
    val primitive = this[key] as? JsonPrimitive ?: return null
    return primitive.doubleOrNull ?: primitive.contentOrNull?.toDoubleOrNull()
}

/** Reads [key] as a string; null when missing, not a primitive, or blank. */
internal fun JsonObject.str(key: String): String? =
    (this[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

/**
 * URLEncoder does form encoding, so a space becomes '+' rather than %20.
 */
internal fun urlEnc(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())
