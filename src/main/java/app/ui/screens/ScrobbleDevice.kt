/*
 * Wraps a scrobble provider as a ScrobbleTarget, printed as Device(provider=...).
 */
package app.ui.screens

import tv.tordanex.firetv.core.ScrobbleProvider

data class ScrobbleDevice(
    val provider: ScrobbleProvider,
) : ScrobbleTarget {
    override fun toString(): String = "Device(provider=$provider)"
}
