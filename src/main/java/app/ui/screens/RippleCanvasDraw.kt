/*
 * Paints one frame of the splash animation onto a DrawScope from a fixed time and a length unit,
 * scale. SplashLogoContent passes the logo edge in pixels as that unit. The layers draw in order:
 * glow, then rings, then streak, so later layers paint over earlier ones. Every layer is centred
 * on the same point, and each one skips drawing while its progress or alpha leaves it invisible.
 */
package app.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.c
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.ui.theme.Palette
import kotlin.math.exp
import kotlin.math.pow

/** Splash backdrop: a radial glow, two expanding rings and a horizontal light streak, all driven by [time]. */
class RippleCanvasDraw(
    private val scale: Float,
    private val time: Float,
) : (DrawScope) -> Unit {
    override fun invoke(d: DrawScope) {
        // The centre sits 0.285 scale above the canvas middle; with scale 150 that is 42.75 px
        // higher.
        val center = Offset(d.size.width / 2f, d.size.height / 2f - 0.285f * scale)

        // Glow: a quick burst followed by a slower decay, plus a short swell.
        val burstTime = time - 0.06f
        val burst = (if (burstTime < 0f) 0f else exp(-burstTime / 0.28f)) * 0.55f
        val glowTime = time - 0.46f
        // Both exponential terms are zero before their start times. At time 0.46 the slow decay is
        // exp(0) = 1 and the burst adds about 0.13, so the clamp caps glow at 1. The radius below
        // then becomes 3.8 scale.
        val glow = ((if (glowTime < 0f) 0f else exp(-glowTime / 1.1f)) * 1f + burst).coerceIn(0f, 1f)
        val glowAlpha = (segmentProgress(time, 0.5f, 1.2f) * 0.22f + glow).coerceIn(0f, 1f)
        // An alpha of 0.01 or less counts as invisible, and the glow circle is not drawn at all.
        if (glowAlpha > 0.01f) {
            val radius = (glow * 1.6f + 2.2f) * scale
            d.drawCircle(
                brush = Brush.radialGradient(
                    listOf(
                        Palette.Accent.copy(alpha = glowAlpha * 0.62f),
                        Palette.Accent.copy(alpha = glowAlpha * 0.18f),
                        Color(0x00E50914),
                    ),
                    center,
                    radius,
                ),
                radius = radius,
                center = center,
            )
        }

        // Two rings, the second one slightly delayed.
        for (delay in floatArrayOf(0f, 0.14f)) {
            val ring = segmentProgress(time, delay + 0.46f, delay + 1.5f)
            if (!(ring <= 0f) && !(ring >= 1f)) {
                // The ring grows and thins as t falls toward 0. For example, ring progress 0.5
                // gives t = 0.5, radius (1 − 0.125) × 2.6 + 0.62 = 2.895 scale, stroke 1.6 px and
                // alpha 0.375.
                val t = 1f - ring
                d.drawCircle(
                    color = Cyan.copy(alpha = 0.75f * t),
                    radius = ((1f - t * t * t) * 2.6f + 0.62f) * scale,
                    center = center,
                    style = Stroke(width = t * 2.4f + 0.4f),
                )
            }
        }

        // Horizontal streak: exponential ease-out spread, then a fade.
        val reveal = segmentProgress(time, 0.46f, 1.05f)
        // Progress 0.5 gives 1 − 2^-5 ≈ 0.969. At the end the formula would stop at 1 − 2^-10, so
        // full progress snaps to exactly 1.
        val spread = if (reveal >= 1f) 1f else (1.0 - 2.0.pow(reveal * -10.0)).toFloat()
        val fade = 1f - segmentProgress(time, 1f, 2.2f)
        if (spread > 0f && fade > 0f) {
            val halfWidth = d.size.maxDimension * 0.46f * spread
            val left = center.x - halfWidth
            val top = center.y - 1.1f
            // The soft band is 16.2 px tall and starts 7 px above top, so it spans 8.1 px on
            // either side of the centre line. It draws at half the fade alpha.
            d.drawRect(
                brush = Brush.linearGradient(
                    listOf(
                        Color(0x00FF1F2C),
                        Color(0xFFFF1F2C),
                        Color.c,
                        Color(0xFFFF1F2C),
                        Color(0x00FF1F2C),
                    ),
                ),
                topLeft = Offset(left, top - 7f),
                size = Size(halfWidth * 2f, 16.2f),
                alpha = fade * 0.5f,
            )
            // The sharp core line is 2.2 px tall and starts at top, so it sits 1.1 px either side
            // of the centre. It draws at the full fade alpha.
            d.drawRect(
                brush = Brush.linearGradient(
                    listOf(
                        Color(0x00FF1F2C),
                        Color(0xFFFF1F2C),
                        Color.c,
                        Color(0xFFFF1F2C),
                        Color(0x00FF1F2C),
                    ),
                ),
                topLeft = Offset(left, top),
                size = Size(halfWidth * 2f, 2.2f),
                alpha = fade,
            )
        }
    }
}
