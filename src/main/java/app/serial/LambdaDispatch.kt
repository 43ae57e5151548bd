/*
 * A single function object stands in for many small callbacks: caseId picks the behavior inside
 * invoke, and captured carries the one value that behavior closes over. Each case casts both
 * captured and the argument p1 to the types it expects. Pairing a caseId with the wrong captured
 * value or argument therefore fails with ClassCastException at call time, not at construction. The
 * cases range from descriptor text formatting and list predicates to playing a sound and drawing a
 * progress ring. Every caseId not matched, including 13, falls through to the ranker check at the
 * end.
 */
package app.serial

import android.content.Context
import android.media.MediaPlayer
import app.animation.AnimationHandle
import app.artwork.DisposableTarget
import app.compose.clip.Geometry
import app.drawing.DrawScope
import app.drawing.StrokeStyle
import app.effects.DisposeHandle
import app.geometry.OffsetBits
import app.geometry.SizeBits
import app.graphics.PackedColor
import app.graphics.SweepBrush
import app.io.IoWorker
import app.player.SubtitleListState
import app.runtime.EffectScope
import app.semantics.Semantics
import app.semantics.SemanticsReceiver
import app.serial.floats.DescribedSerializer
import app.serial.floats.GeneratedDescriptor
import app.sizes.Sizes
import app.strings.StringJoins
import app.theme.Palette
import app.transform.DrawTransform
import app.ui.screens.ScreenColors
import java.io.IOException
import kotlin.math.min
import tv.tordanex.firetv.R
import tv.tordanex.firetv.catalog.RegionHomeShelf
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.catalog.isSameShelf
import tv.tordanex.firetv.catalog.passesRanker
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.IptvCredential
import tv.tordanex.firetv.core.SubtitleResult

/**
 * Instances hold nothing beyond the two constructor values, so one instance can serve any number
 * of calls; only cases 8 and 11 change state, and they change it inside captured.
 */
class LambdaDispatch(
    val caseId: Int,
    val captured: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Case 0 renders element idx as "name: childSerialName";
                // ClassSerialDescriptor.toString passes itself as captured and joins these, e.g.
                // an element id whose descriptor is named kotlin.Int gives "id: kotlin.Int".
                val idx = p1 as Int
                val descriptor = captured as ClassSerialDescriptor
                "${descriptor.elementNames[idx]}: ${descriptor.elementDescriptors[idx].serialName}"
            }
            1 -> {
                p1 as ClassSerialDescriptorBuilder
                captured as DescribedSerializer
                Unit
            }
            2 -> {
                // Same text as case 0, but read from a GeneratedDescriptor, whose names array and
                // getElementDescriptor take the place of the class descriptor's arrays.
                val idx = p1 as Int
                val descriptor = captured as GeneratedDescriptor
                "${descriptor.names[idx]}: ${descriptor.getElementDescriptor(idx).serialName}"
            }
            3 -> {
                p1 as IptvCredential
                // Two credentials match when their ids are equal, or otherwise when both server
                // URL and username agree, so an entry with a new id but the same login still
                // counts as the same credential.
                p1.id == (captured as IptvCredential).id ||
                    (p1.serverUrl == captured.serverUrl && p1.username == captured.username)
            }
            4 -> {
                val i = p1 as Int
                // The index selects a row of the captured subtitle results, and that row's fileId
                // is joined with "os" by StringJoins.prefixed; an index outside results fails in
                // get.
                StringJoins.prefixed("os", ((captured as SubtitleListState).results.get(i) as SubtitleResult).fileId)
            }
            5 -> {
                p1 as EffectScope
                // The effect scope is only type-checked; the returned handle wraps the captured
                // target.
                DisposeHandle(9, captured as DisposableTarget)
            }
            6 -> {
                val brandLabel = p1 as SemanticsReceiver
                // Sets the receiver's content description to the brand's name, which is the text
                // accessibility services read for it.
                Semantics.setContentDescription(brandLabel, (captured as StreamingBrand).name)
                Unit
            }
            7 -> {
                p1 as CatalogItem
                // True for every item except those sharing the captured item's id, so filtering
                // with it drops that item and any other item carrying the same id.
                p1.id != (captured as CatalogItem).id
            }
            8 -> {
                p1 as CatalogItem
                (captured as Array<CatalogItem?>)[0] = p1
                Unit
            }
            9 -> {
                val ctx = captured as Context
                val scope = p1 as EffectScope
                // runCatching turns any exception from creating or starting the player into null,
                // and the safe calls cover create returning null, so a failed sound still yields a
                // handle.
                val mp = runCatching {
                    val player = MediaPlayer.create(ctx, R.raw.end_of_playlist)
                    player?.setVolume(0.7f, 0.7f)
                    player?.start()
                    player
                }.getOrNull()
                // The handle is built from the scope and the player, which is null whenever
                // playback could not start.
                DisposeHandle(scope, mp)
            }
            10 -> {
                val drawScope = p1 as DrawScope
                // The ring is centered in the draw area with radius equal to half the shorter side
                // minus 5, e.g. a 100 by 80 area gives center (50, 40) and radius 35, with bounds
                // from (15, 5) to (85, 75).
                val cx = SizeBits.width(drawScope.size()) / 2f
                val cy = SizeBits.height(drawScope.size()) / 2f
                val center = Geometry.offset(cx, cy)
                val radius = min(SizeBits.width(drawScope.size()), SizeBits.height(drawScope.size())) / 2f - 5f
                val left = OffsetBits.x(center) - radius
                val top = OffsetBits.y(center) - radius
                val right = OffsetBits.x(center) + radius
                val bottom = OffsetBits.y(center) + radius
                val ring = Palette.RING
                // Two concentric strokes of the ring color make the static track: a thin one at
                // 0.55 alpha and a wider one at 0.22.
                DrawScope.drawCircle(drawScope, PackedColor.withAlpha(0.55f, ring), radius, center, StrokeStyle(3.2f, 0f, 0, 0, 30), 104)
                DrawScope.drawCircle(drawScope, PackedColor.withAlpha(0.22f, ring), radius, center, StrokeStyle(9f, 0f, 0, 0, 30), 104)
                // Progress 0 gives -90 degrees, which points straight up because the canvas y axis
                // runs downward, and each unit of progress adds a full turn, e.g. 0.25 gives 0
                // degrees.
                val angle = ((captured as AnimationHandle).progress.value as Number).toFloat() * 360f - 90f
                val arc = ScreenColors.ARC
                // A 280 degree arc starts at the progress angle inside the ring's bounding square,
                // leaving an 80 degree gap behind it.
                drawScope.drawArc(
                    PackedColor.withAlpha(0.4f, arc),
                    angle,
                    280f,
                    Geometry.offset(left, top),
                    Sizes.size(right - left, bottom - top),
                    1f,
                    StrokeStyle(10f, 0f, 1, 0, 26),
                    null,
                    3,
                )
                // The saved size and canvas state are put back in finally, so the rotation below
                // cannot carry over into later draws even if the gradient draw throws.
                val context = drawScope.drawContext()
                val save = context.size()
                context.canvas().save()
                try {
                    (context.transform as DrawTransform).rotate(angle, center)
                    drawScope.drawArcWithBrush(
                        SweepBrush(
                            center,
                            listOf(
                                PackedColor(PackedColor.FADE),
                                PackedColor(PackedColor.withAlpha(0.2f, ring)),
                                PackedColor(ring),
                                PackedColor(arc),
                                PackedColor(PackedColor.withAlpha(0.95f, PackedColor.HIGHLIGHT)),
                            ),
                            listOf(0f, 0.35f, 0.65f, 0.88f, 1f),
                        ),
                        Geometry.offset(left, top),
                        Sizes.size(right - left, bottom - top),
                        1f,
                        StrokeStyle(4.2f, 0f, 1, 0, 26),
                        null,
                        3,
                    )
                } finally {
                    context.canvas().restore()
                    context.setSize(save)
                }
                // The tip lies on the circle at angle plus 280, the end of the arc; at progress 0
                // in the 100 by 80 example that is 190 degrees, about (15.5, 33.9).
                val tip = Geometry.offset(
                    OffsetBits.x(center) + radius * kotlin.math.cos(Math.toRadians((angle + 280f).toDouble())).toFloat(),
                    OffsetBits.y(center) + radius * kotlin.math.sin(Math.toRadians((angle + 280f).toDouble())).toFloat(),
                )
                // The faint highlight dot of radius 4.5 is drawn first, so the smaller arc-colored
                // dot lands on top of it.
                DrawScope.drawCircle(drawScope, PackedColor.withAlpha(0.35f, PackedColor.HIGHLIGHT), 4.5f, tip, null, 120)
                DrawScope.drawCircle(drawScope, arc, 2.6f, tip, null, 120)
                Unit
            }
            11 -> {
                p1 as IOException
                (captured as IoWorker).failed = true
                Unit
            }
            12 -> {
                (captured as RegionHomeShelf).isSameShelf(p1 as RegionHomeShelf)
            }
            else -> {
                // Every other caseId lands here and runs passesRanker with the captured function
                // and the item.
                passesRanker(captured as (Any?) -> Any?, p1 as CatalogItem)
            }
        }
    }
}
