/*
 * Holds an access token, with a refresh token that may be absent.
 */
package tv.tordanex.firetv.core

data class DeviceToken(val accessToken: String, val refreshToken: String? = null)
