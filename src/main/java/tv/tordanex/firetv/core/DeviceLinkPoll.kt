/*
 * Closed set of poll outcomes: Pending or Expired singletons, or Approved carrying a LoginResult.
 */
package tv.tordanex.firetv.core

sealed class DeviceLinkPoll {
    data object Pending : DeviceLinkPoll()
    data class Approved(val login: LoginResult) : DeviceLinkPoll()
    data object Expired : DeviceLinkPoll()
}
