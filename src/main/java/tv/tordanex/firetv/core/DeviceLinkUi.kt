package tv.tordanex.firetv.core

/** UI state for linking this device with a user code. */
data class DeviceLinkUi(
    val userCode: String = "",
    val verifyUrl: String = "",
    val statusMessage: String = "Getting a code…",
    val linked: Boolean = false,
    val errorMessage: String? = null,
)
