/*
 * Dispatches one untyped callback on kind, casting action, source and the argument p1 to whatever
 * that kind needs, so a mismatched pairing fails with ClassCastException only when invoked. Kinds
 * 0 to 11 treat p1 as an index into source as a list and hand the element at that index to action;
 * CatalogLazyContent uses kind 10 this way to compute lazy row keys. Kinds 12 to 26 cast p1,
 * action and source to other types per branch. Every other kind, negatives included, falls to the
 * last branch.
 */
package app.ui.screens

import android.view.View
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
internal class ListItemLambda(
    private val action: Any,
    private val kind: Int,
    private val source: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            12 -> {
                // Kinds 12 and 13 differ only in which field of source supplies the fifth
                // argument.
                val placementScope = p1 as y0.M
                y0.M.h(placementScope, action as y0.N_2, 0, 0, (source as i0.n_2).x, 4)
                Unit
            }

            13 -> {
                val placementScope = p1 as y0.M
                y0.M.h(placementScope, action as y0.N_2, 0, 0, (source as i0.V_2).O, 4)
                Unit
            }

            14 -> {
                val placementScope = p1 as y0.M
                val zIndex = (source as s.w_2).c.j()
                val placeable = action as y0.N_2
                val position = a.a_2.a(0, 0)
                y0.M.a(placementScope, placeable)
                placeable.e0(V0.h_2.c(position, placeable.o), zIndex, null)
                Unit
            }

            15 -> {
                val segment = p1 as t.b0_2
                val contentScope = action as s.n_2
                val initial = segment.a()
                val sizeMap = contentScope.d
                val initialState = sizeMap.e(initial) as P.Q0_2?
                val initialSize = if (initialState != null) (initialState.value as V0.j_2).a else 0L
                val targetState = sizeMap.e(segment.b()) as P.Q0_2?
                val targetSize = if (targetState != null) (targetState.value as V0.j_2).a else 0L
                val sizeTransform = (source as s.m_2).l.value as s.N_2?
                if (sizeTransform != null) {
                    val spec = sizeTransform.b.invoke(V0.j_2(initialSize), V0.j_2(targetSize)) as t.A_2?
                    if (spec != null) {
                        // A non-null spec from the transform is returned straight out of invoke;
                        // with no transform or a null spec, the result of t.d_2.l(0f, 0f, null, 7)
                        // is returned instead.
                        return spec
                    }
                }
                t.d_2.l(0.0f, 0.0f, null, 7)
            }

            16 -> {
                val holder = action as t.I_2
                val child = source as t.F_2
                holder.a.b(child)
                holder.b.value = true
                B0.g0_2(holder, 7, child)
            }

            17 -> {
                val start = t4.z_2.UNDISPATCHED
                val owner = source as t.f0_2
                t4.A_2.t(action as CoroutineScope, null, start, t.e0_2(owner, null), 1)
                app.artwork.Q0_2(2)
            }

            18 -> {
                val owner = action as t.f0_2
                val child = source as t.f0_2
                owner.j.add(child)
                B0.g0_2(owner, 8, child)
            }

            19 -> {
                val owner = action as t.f0_2
                B0.g0_2(owner, 9, source as t.a0_2)
            }

            20 -> {
                val drawScope = p1 as A0.L
                drawScope.a()
                // Kinds 20 and 21 make the same draw call; 20 passes field a of action, while 21
                // passes action itself.
                k0.d_2.P(drawScope, (action as i0.G_2).a, source as i0.W_2, 0.0f, null, 60)
                Unit
            }

            21 -> {
                val drawScope = p1 as A0.L
                drawScope.a()
                k0.d_2.P(drawScope, action as i0.i_2, source as i0.W_2, 0.0f, null, 60)
                Unit
            }

            22 -> {
                val handle = source as y.h_2
                (action as y.i_2).b(handle)
                Unit
            }

            23 -> {
                (action as C.j_2).a.n(source as w.h_2)
                Unit
            }

            24 -> {
                val change = p1 as u0.q_2
                val tracker = action as v0.c_2
                Y.c_2.u(tracker, change)
                val node = source as w.k0_2
                val maximumVelocity = (A0.f_2.i(node, B0.F0_2.q) as B0.p1_2).a()
                val velocityLimit = S4.d_2.f(maximumVelocity, maximumVelocity)
                // The negated comparisons also reject NaN, so a limit of NaN on either axis builds
                // the message just as 0 or -1 would.
                if (!(V0.o_2.b(velocityLimit) > 0.0f) || !(V0.o_2.c(velocityLimit) > 0.0f)) {
                    X4.z_2.g0("maximumVelocity should be a positive value. You specified=" + V0.o_2.f(velocityLimit))
                }
                val limitX = V0.o_2.b(velocityLimit)
                val xTracker = tracker.a
                val velocityX = xTracker.b(limitX)
                val limitY = V0.o_2.c(velocityLimit)
                val yTracker = tracker.b
                // Each axis is read with its own limit, so the X and Y components come from
                // separate trackers.
                val velocity = S4.d_2.f(velocityX, yTracker.b(limitY))
                // After the reading, e on both axis trackers and tracker.c are set to zero.
                V3.l_2.T(xTracker.d)
                xTracker.e = 0
                V3.l_2.T(yTracker.d)
                yTracker.e = 0
                tracker.c = 0L
                val channel = node.D
                if (channel != null) {
                    // NaN components are sent as zero
                    val sanitized = S4.d_2.f(
                        if (java.lang.Float.isNaN(V0.o_2.b(velocity))) 0.0f else V0.o_2.b(velocity),
                        if (!java.lang.Float.isNaN(V0.o_2.c(velocity))) V0.o_2.c(velocity) else 0.0f,
                    )
                    channel.p(w.u_2(sanitized))
                }
                Unit
            }

            25 -> {
                val delta = (p1 as w.s_2).a
                // Only Horizontal routes the delta through argument 1; every other orientation
                // value uses 2.
                val scrollDelta = if ((source as w.s0_2).d == w.P_2.Horizontal) {
                    h0.c_2.a(delta, 0.0f, 1)
                } else {
                    h0.c_2.a(delta, 0.0f, 2)
                }
                val logic = (action as w.p0_2).a
                logic.g = 1
                val overscroll = logic.b
                // Overscroll takes the delta only when it exists and logic.a reports c() or a();
                // otherwise the delta goes straight to w.s0_2.a with logic.h.
                if (overscroll != null && (logic.a.c() || logic.a.a())) {
                    overscroll.a(scrollDelta, logic.g, logic.j)
                } else {
                    w.s0_2.a(logic, logic.h, scrollDelta, 1)
                }
                Unit
            }

            26 -> {
                val state = action as w.T0_2
                // The pending value is cleared before the callback runs, so it is delivered once
                // even if the callback reads state.e again.
                val pending = state.e
                state.e = 0.0f
                (source as (Any?) -> Any?).invoke(pending)
                Unit
            }

            else -> {
                val view = source as View
                val insetsHolder = action as z.U_2
                val attachCount = insetsHolder.s
                // Setup runs only when the count is 0, so the listener is registered once no
                // matter how many times this branch runs; every call still increments the count.
                if (attachCount == 0) {
                    val listener = insetsHolder.t
                    m1.B_2.h(view, listener)
                    // requestApplyInsets is issued only for a view that is already attached to a
                    // window.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    m1.J_2.j(view, listener)
                }
                insetsHolder.s++
                B0.g0_2(insetsHolder, 10, view)
            }
        }
    }
}
