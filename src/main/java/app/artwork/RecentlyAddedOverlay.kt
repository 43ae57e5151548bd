/*
 * One function object with two roles, chosen by constructor. As a disposable effect, it registers
 * a PlaybackLifecycleObserver on the owner's lifecycle and removes that observer on dispose. As a
 * draw callback, it paints the artwork and, when enabled, a bottom banner with a centred label.
 * The same enabled flag is passed to the observer in effect mode. Fields a mode does not use stay
 * null and are unwrapped with !!.
 */
package app.artwork

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.drawText
import androidx.lifecycle.LifecycleOwner
import app.ui.screens.PlaybackLifecycleObserver
import app.ui.screens.PlayerControlsState
import app.theme.BannerBackground

class RecentlyAddedOverlay private constructor(
    private val mode: Int, // 0 for render, 1 for effect
    private val artwork: ArtworkHolder?,
    private val bar: BadgeRenderer?,
    private val lifecycleOwner: LifecycleOwner?,
    private val player: PlayerControlsState?,
    private val enabled: Boolean,
) : (Any?) -> Any {

    constructor(lifecycleOwner: LifecycleOwner, player: PlayerControlsState, enabled: Boolean) :
        this(1, null, null, lifecycleOwner, player, enabled)

    constructor(artwork: ArtworkHolder, enabled: Boolean, bar: BadgeRenderer) :
        this(0, artwork, bar, null, null, enabled)

    override fun invoke(scope: Any?): Any {
        if (mode == 1) {
            val effectScope = scope as DisposableEffectScope
            val observer = PlaybackLifecycleObserver(player!!, enabled)
            val owner = lifecycleOwner!!
            owner.lifecycle.addObserver(observer)
            // The closure captures owner and observer, so the instance removed on dispose is
            // exactly the one added.
            return effectScope.onDispose { owner.lifecycle.removeObserver(observer) }
        }

        val s = scope as DrawScope
        val image = artwork!!.image()
        if (image != null) {
            s.drawArtwork(image)
        }
        if (enabled) {
            val renderer = bar!!
            // The banner label is measured once and cached on the renderer.
            val label = renderer.bannerLayout
                ?: renderer.measure("RECENTLY ADDED", renderer.bannerStyle).also { renderer.bannerLayout = it }
            val labelSize = label.size
            val padding = renderer.bannerPadding
            // The padding wraps the label above and below; a 30 px label with 8 px padding gives a
            // 46 px banner.
            val bannerHeight = labelSize.height + 2 * padding
            // The banner sits flush with the bottom edge and spans the full width.
            s.drawRect(
                BannerBackground,
                topLeft = Offset(0.0f, s.size.height - bannerHeight),
                size = Size(s.size.width, bannerHeight)
            )
            // The x position centres the label; y starts one padding below the banner top, so a
            // 400 px canvas with a 46 px banner and 8 px padding gives y = 362.
            s.drawText(
                label,
                topLeft = Offset(
                    (s.size.width - labelSize.width) / 2.0f,
                    s.size.height - bannerHeight + padding
                )
            )
        }
        return Unit
    }
}
