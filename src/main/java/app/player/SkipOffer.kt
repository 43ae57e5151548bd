package app.player

/** A skip affordance to show. */
data class SkipOffer(val label: String, val targetMs: Long, val credits: Boolean)
