/*
 * Wires the painter's loading pipeline together. Requests come from E4.g_2 over the painter and
 * are mapped through PainterStateCoroutine by w4.h_2, then passed through x4.m_2 with
 * EmptyCoroutineContext, -2 and SUSPEND. A StateFlowAdapter collects the result, so every produced
 * state reaches updateState.
 */
package app.image

import coil.compose.AsyncImagePainter
import kotlin.coroutines.EmptyCoroutineContext

/** Collects the painter's requests, loading the latest one and handing each state to the painter. */
class PainterCollectCoroutine(
    val painter: AsyncImagePainter,
) : suspend (t4.y_2) -> Unit {

    override suspend fun invoke(scope: t4.y_2) {
        val requests = P.d_2.Y(E4.g_2(6, painter))
        val loader = PainterStateCoroutine(owner = painter)
        val flowConstant = w4.i_2.a
        val transform = w4.h_2(loader, null)
        val states: x4.h_2 =
            x4.m_2(transform, requests, EmptyCoroutineContext, -2, v4.a_2.SUSPEND)
        val collector = StateFlowAdapter(painter)
        states.h(collector)
    }
}
