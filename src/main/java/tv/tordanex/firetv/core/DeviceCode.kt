/*
 * Immutable value holding device and user codes, a URL, and expiry and interval seconds.
 */
package tv.tordanex.firetv.core

data class DeviceCode(
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String,
    val expiresInSec: Int,
    val intervalSec: Int
)
