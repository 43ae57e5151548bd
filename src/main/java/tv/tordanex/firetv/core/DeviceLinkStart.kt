/*
 * Immutable value holding code strings, a verify URL, a poll interval and expiry seconds.
 */
package tv.tordanex.firetv.core

data class DeviceLinkStart(
    val deviceCode: String,
    val userCode: String,
    val verifyUrl: String,
    val pollIntervalSec: Int,
    val expiresInSec: Int
)
