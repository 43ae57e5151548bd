/*
 * Returns a traversal decision for each visited node, with the mode set by the constructor. In
 * mode 0, from the three-argument constructor, it skips the subtree of a DragTargetNode whose w_3
 * is false. In mode 1, from the one-argument constructor, it cancels traversal at the first k node
 * with z set.
 */
package ui.dragdrop

import A0.z0_2
import kotlin.jvm.internal.s_2
import u0.k

/**
 * Traversal step: mode 0 skips the subtrees of unattached drop target nodes, mode 1 stops at the
 * first node whose `z` flag is set and clears [result].
 */
class DragTraversalCallback private constructor(
    val mode: Int,
    val result: s_2,
) : (Any?) -> Any? {
    constructor(event: R1.e_2, node: DragTargetNode, result: s_2) : this(0, result)

    constructor(result: s_2) : this(1, result)

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val node = p1 as DragTargetNode
            if (!node.w_3) {
                z0_2.SkipSubtreeAndContinueTraversal
            } else {
                result.k = result.k
                z0_2.ContinueTraversal
            }
        }

        else -> {
            val node = p1 as k
            if (node.z) {
                // result.k keeps the caller's value unless such a node is found, so false after
                // traversal shows one was hit.
                result.k = false

                z0_2.CancelTraversal
            } else {
                z0_2.ContinueTraversal
            }
        }
    }
}
