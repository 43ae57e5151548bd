/*
 * Builds a route selector for the remote playback and live video control categories, and forwards
 * cast clicks to a route button assigned from outside.
 */
package app.player

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

internal class CastButtonController(context: Context) : CastControl {
    /**
     * Stays null until it is assigned from outside; performCastClick returns false while it is
     * null.
     */
    var routeButton: androidx.mediarouter.app.b_2? = null
    val selector: MediaRouteSelector

    init {
        MediaRouter.getInstance(context.applicationContext)
        selector = MediaRouteSelector.Builder()
            .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
            .addControlCategory("android.media.intent.category.LIVE_VIDEO")
            .build()
    }

    /** Clicks the route button; false when there is none or the click fails. */
    override fun performCastClick(): Boolean {
        val button = routeButton ?: return false
        // An exception thrown by the click becomes false, the same result as a missing button.
        return runCatching { button.performClick() }.getOrDefault(false)
    }
}
