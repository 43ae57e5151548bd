/*
 * Exception carrying a message plus an optional status code, null by default.
 */
package tv.tordanex.firetv.core

class AppApiException(
    message: String,
    val statusCode: Int? = null,
) : Exception(message)
