/*
 * Immutable value holding a name, a role and an optional photo string that defaults to null.
 */
package tv.tordanex.firetv.core

data class CreditHeadshot(
    val name: String,
    val role: String,
    val photo: String? = null
)
