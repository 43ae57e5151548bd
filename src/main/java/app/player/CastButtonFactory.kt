/*
 * Pairs a creation role (kind 0) with a release role (every other kind) around the holder's button
 * field. Creation stores the new button in holder.button and release clears it, so the holder
 * references a button only between the two. The button takes its routes from holder.routeSelector
 * as it is at creation time.
 */
package app.player

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.mediarouter.app.MediaRouteButton

// Creates an invisible, non-focusable MediaRouteButton and hands it to the
// holder; falls back to a plain View if the button can't be created.
internal class CastButtonFactory(
    private val holder: CastButtonController,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p: Any?): Any {
        return when (kind) {
            // factory
            0 -> {
                val context = p as Context
                runCatching {
                    // Any exception in this block, including from the themed constructor, yields a
                    // plain View and leaves holder.button unchanged.
                    val button = MediaRouteButton(ContextThemeWrapper(context, 2131886401))
                    button.routeSelector = holder.selector
                    button.isFocusable = false
                    button.isFocusableInTouchMode = false
                    button.alpha = 0.0f
                    holder.routeButton = button
                    button
                }.getOrElse { View(context) }
            }
            // release
            else -> {
                p as View
                // The released view is only type-checked, and holder.button is cleared whichever
                // view was passed.
                holder.routeButton = null
                Unit
            }
        }
    }
}
