/*
 * One poll outcome: still pending, done with a token, or failed.
 */
package tv.tordanex.firetv.core

sealed class DevicePoll {
    data object Pending : DevicePoll()
    data class Done(val token: DeviceToken) : DevicePoll()
    data class Failed(val message: String) : DevicePoll()
}
