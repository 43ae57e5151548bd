/*
 * Four-argument slot callback that casts scope and state to e3 types, then either takes the
 * composer.P() branch or invokes content with 6.
 */
package app.ui.catalog

import P.B
import P.P
import coil.compose.SubcomposeAsyncImageScope
import coil.compose.AsyncImagePainter

/** Slot content for an async image; [kind] selects which slot state type is expected. */
class SubcomposeImageSlot(
    @JvmField val content: X.a_2,
    @JvmField val kind: Int,
) : i4.g_2 {
    override fun e(
        scope: Any?,
        state: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        // Only the expected state type differs: kind 0 casts to AsyncImagePainter.State.Loading
        // and any other kind to AsyncImagePainter.State.Error. A mismatched state throws
        // ClassCastException.
        when (kind) {
            0 -> {
                scope as SubcomposeAsyncImageScope
                state as AsyncImagePainter.State.Loading
                val currentComposer = composer as P.p_2
                val dirty = (changed as Number).toInt()
                // 0x81 tests bits 7 and 0: content is skipped only when bit 7 is set, bit 0 is
                // clear and composer.B() returns true. Every path returns Unit.
                if ((dirty and 0x81) == 128 && currentComposer.B()) {
                    currentComposer.P()
                } else {
                    content.invoke(currentComposer, 6)
                }
                return Unit
            }
            else -> {
                scope as SubcomposeAsyncImageScope
                state as AsyncImagePainter.State.Error
                val currentComposer = composer as P.p_2
                val dirty = (changed as Number).toInt()
                if ((dirty and 0x81) == 128 && currentComposer.B()) {
                    currentComposer.P()
                } else {
                    content.invoke(currentComposer, 6)
                }
                return Unit
            }
        }
    }
}
