/*
 * Maps the user's avatar id to a drawable and label through a fixed list, with a default for
 * anything unrecognized.
 */
package tv.tordanex.firetv.core

import tv.tordanex.firetv.R

/**
 * Avatar set. The user's avatar field holds an opaque id (e.g. "a01") that is
 * resolved to a drawable via this hardcoded lookup.
 */
object Avatars {
    data class Spec(val id: String, val drawableRes: Int, val label: String)

    val all: List<Spec> = listOf(
        Spec("a01", R.drawable.avatar_a01, "Hero"),
        Spec("a02", R.drawable.avatar_a02, "Spy"),
        Spec("a03", R.drawable.avatar_a03, "Explorer"),
        Spec("a04", R.drawable.avatar_a04, "Pilot"),
        Spec("a05", R.drawable.avatar_a05, "Ninja"),
        Spec("a06", R.drawable.avatar_a06, "Gamer"),
        Spec("a07", R.drawable.avatar_a07, "Ranger"),
        Spec("a08", R.drawable.avatar_a08, "Pirate"),
        Spec("a09", R.drawable.avatar_a09, "Wizard"),
        Spec("a10", R.drawable.avatar_a10, "Athlete"),
        Spec("a11", R.drawable.avatar_a11, "Detective"),
        Spec("a12", R.drawable.avatar_a12, "Cyber"),
    )

    /**
     * Built once from all; if ids were ever duplicated, the later entry would win.
     */
    private val byId = all.associateBy { it.id }

    /** true when [id] is one we can render. */
    fun isKnown(id: String?): Boolean = id != null && id in byId

    /**
     * Null or unknown ids fall back to the first entry, "a01"; all must stay non-empty or first()
     * throws.
     */
    fun resolve(id: String?): Spec = byId[id] ?: all.first()
}
