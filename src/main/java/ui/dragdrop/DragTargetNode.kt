/*
 * Passes drag callbacks down a chain of DragTargetNode instances, each forwarding to the node held
 * in its currentTarget. That field is the only state shared between calls. dispatchDragMoved is
 * where it changes: a target that still hits is kept, otherwise a descendant search picks a new
 * one. A new target always gets entered before moved, and a target that is left gets exited. Exit
 * and B0 clear the field, so the next move searches afresh.
 */
package ui.dragdrop

import A.s_2
import A0.A0_2
import A0.l_2
import X4.z_2
import android.view.DragEvent
import b0.n_2
import kotlin.jvm.internal.w_2

/** Node that forwards drag events to the drop target currently under the pointer. */
class DragTargetNode : n_2(), A0_2, l_2 {
    /** Last [DragTargetNode] the pointer was over. */
    @JvmField
    var currentTarget: DragTargetNode? = null

    override fun B0() {
        currentTarget = null
    }

    fun dispatchDragFinished(event: R1.e_2): Boolean {
        return currentTarget?.dispatchDragFinished(event) ?: false
    }

    fun dispatchDragEntered(event: R1.e_2) {
        currentTarget?.dispatchDragEntered(event)
    }

    fun dispatchDragExited(event: R1.e_2) {
        currentTarget?.dispatchDragExited(event)
        currentTarget = null
    }

    fun dispatchDragMoved(event: R1.e_2) {
        val previous = currentTarget
        val next: DragTargetNode? = run {
            if (previous != null) {
                val dragEvent = event.l as DragEvent
                // If z_2.q returns true for previous and the event's x and y, previous is kept and
                // no search runs.
                if (z_2.q(previous, z_2.j(dragEvent.x, dragEvent.y))) {
                    return@run previous
                }
            }
            // Look for a descendant target under the pointer.
            val found: A0_2? = if (!k_2.w_3) {
                null
            } else {
                val hit = w_2()
                // The s_2 callback receives hit, this node and the event, and whatever it leaves
                // in hit.k becomes next.
                A0.f_2.x(this, s_2(hit, this, event, 8))
                hit.k as A0_2?
            }
            found as DragTargetNode?
        }

        if (next != null && previous == null) {
            next.dispatchDragEntered(event)
            next.dispatchDragMoved(event)
        } else if (next == null && previous != null) {
            previous.dispatchDragExited(event)
        } else if (next != previous) {
            next?.run {
                dispatchDragEntered(event)
                dispatchDragMoved(event)
            }
            previous?.dispatchDragExited(event)
        } else {
            next?.dispatchDragMoved(event)
        }
        // The field is assigned last, so the nested calls above run while currentTarget still
        // holds previous.
        currentTarget = next
    }

    fun dispatchDragEnded(event: R1.e_2) {
        currentTarget?.dispatchDragEnded(event)
        currentTarget = null
    }

    override fun s(): Any = e0.c_2.a
}
