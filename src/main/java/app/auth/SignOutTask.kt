/*
 * Runs last in a sign-out, after SessionActions has reset the local state: it puts the device-link
 * state back to its start, so the sign-in screen asks for a fresh code, and trims the catalog and
 * the image memory cache that the signed-in user filled.
 */
package app.auth

import tv.tordanex.firetv.core.DeviceLinkUi

internal suspend fun SignOutTask(session: AppSession) {
    session.deviceLinkState.value = DeviceLinkUi()
    session.clearCache(includeImages = true)
}
