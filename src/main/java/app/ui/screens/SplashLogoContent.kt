/*
 * Lays out the splash screen for one progress value: a full-size RippleCanvasDraw backdrop, then
 * the logo image and the wordmark stacked in a column. All motion comes from progress through
 * segmentProgress windows, so the caller advances progress and this content recomposes each frame.
 * The canvas and the column share flashFade as their alpha. The closing flash therefore fades the
 * whole screen together.
 */
package app.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.w
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.c
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.b
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.q
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min

class SplashLogoContent(
    private val progress: Float,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty: Int = changed
        if ((changed and 0x6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
        }
        // The content is skipped only when the scope is reported unchanged and the composer allows
        // skipping.
        if ((dirty and 0x13) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The drawing below runs as a composable on this composer.
            val body: @Composable () -> Unit = {
            val density = LocalDensity.current
            // Logo edge in pixels: a fifth of the shorter side, kept within 110..190.
            val logo = (with(density) { min(scope.maxWidth.toPx(), scope.maxHeight.toPx()) } * 0.2f)
                .coerceIn(110f, 190f)
            // On a 1920×1080 px screen, a fifth of the short side is 216 px, which clamps to 190.
            // A 480 px short side gives 96, which clamps up to 110.
            val logoSize = with(density) { logo.toDp() }

            // Closing flash, two back-eased settle curves and a slow final grow.
            val flashIn = segmentProgress(progress, 2.5f, 3.2f)
            val flash = flashIn * flashIn * flashIn
            // The flash rises as the cube of its window. As a result, flashFade stays near 1 for
            // most of the window and drops steeply at its end.
            val flashFade = (1f - flash).coerceIn(0f, 1f)
            val coreSettle = segmentProgress(progress, 0.06f, 0.36f) - 1f
            val rebound = segmentProgress(progress, 0.46f, 0.92f) - 1f
            // Each settle term is the back-ease 1 + 2.70158x³ + 1.70158x², with x = window
            // progress − 1. It gives 0 at x = −1 and 1 at x = 0. With every window at 0 the scale
            // is 0.56, and after both settles it is 1.0. The slow grow then adds up to 0.06, and
            // the flash up to 0.5 more.
            val logoScale = flash * 0.5f +
                ((1.70158f * rebound * rebound + (2.70158f * rebound * rebound * rebound + 1f)) * 0.24f +
                    ((coreSettle * 1.70158f * coreSettle + (2.70158f * coreSettle * coreSettle * coreSettle + 1f)) * 0.2f + 0.56f) +
                    segmentProgress(progress, 0.9f, 3.2f) * 0.06f)
            val logoAlpha = segmentProgress(progress, 0.02f, 0.14f) * flashFade
            val textFade = 1f - segmentProgress(progress, 0.72f, 1.4f)
            // textReveal is an ease-out cube of the text window, and textShrink below equals
            // textFade cubed.
            val textReveal = 1f - textFade * textFade * textFade

            Canvas(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .alpha(flashFade),
                onDraw = remember(logo, progress) { RippleCanvasDraw(logo, progress) },
            )
            Column(
                modifier = Modifier.alpha(flashFade),
                horizontalAlignment = Alignment.w,
            ) {
                Image(
                    painter = painterResource(2131231099),
                    contentDescription = null,
                    modifier = Modifier
                        .size(logoSize)
                        .scale(logoScale)
                        .alpha(logoAlpha.coerceIn(0f, 1f)),
                    contentScale = ContentScale.b,
                )
                Spacer(Modifier.height(logoSize * 0.34f))
                val textShrink = 1f - textReveal
                // As textShrink goes from 1 to 0, the height runs from 42dp to 28dp and the letter
                // spacing from 22sp to 6sp. The font size divides the pixel logo by density: logo
                // 190 at density 2 gives 18.05, which clamps up to 20.
                Text(
                    text = "NOVAVIEW",
                    modifier = Modifier
                        .alpha(textReveal)
                        .height((14 * textShrink + 28).dp),
                    color = Color.c,
                    fontSize = (logo * 0.19f / density.density).coerceIn(20f, 34f).sp,
                    fontWeight = FontWeight.q,
                    letterSpacing = (16f * textShrink + 6f).sp,
                )
            }
            }
            @Suppress("UNCHECKED_CAST")
            (body as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
