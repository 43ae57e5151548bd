/*
 * Acts as a flow collector that casts each emitted value to AsyncImagePainter.State and forwards
 * it to painter.updateState.
 */
package app.image

import coil.compose.AsyncImagePainter

/** Passes every collected state on to [AsyncImagePainter.updateState]. */
class StateFlowAdapter(
    val painter: AsyncImagePainter,
) : w4.e_2, kotlin.jvm.internal.g_2 {
    override suspend fun b(
        p1: Any?,
    ) {
        painter.updateState(p1 as AsyncImagePainter.State)
    }

    /**
     * Equality and hashCode both go through a(), the reference built from painter and updateState,
     * so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is w4.e_2 &&
            other is kotlin.jvm.internal.g_2 &&
            a() == other.a()

    override fun hashCode(): Int = a().hashCode()

    override fun a(): Function<*> = kotlin.jvm.internal.a_2(
        2,
        4,
        AsyncImagePainter::class.java,
        painter,
        "updateState", "updateState(Lcoil/compose/AsyncImagePainter\$State;)V",)
}
