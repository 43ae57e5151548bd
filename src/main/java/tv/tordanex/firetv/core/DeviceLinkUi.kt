package tv.tordanex.firetv.core

/** UI state for linking this device with a user code. */
data class DeviceLinkUi(
    val userCode: String = "",
    val verifyUrl: String = "",
    val statusLine: String = "Getting a code…",
    val success: Boolean = false,
    val error: String? = null,
)
