/*
 * Walks drop target nodes, clearing currentTarget on each node whose k_2.w_3 is true and skipping
 * the whole subtree below any node where it is false.
 */
package ui.dragdrop

import A0.z0_2

/** Clears the remembered target of every attached drop target node; unattached subtrees are skipped. */
class ClearDropTargetCallback : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val node = p1 as DragTargetNode
        return if (!node.k_2.w_3) {
            z0_2.SkipSubtreeAndContinueTraversal
        } else {
            node.currentTarget = null
            z0_2.ContinueTraversal
        }
    }
}
