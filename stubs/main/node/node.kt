/*
 * Bridge (not app code): NodeOps is ComposeUiNode's companion (the node constructor and the
 * setters a layout applies); GroupHelper.swapGroup is the compiled step that closes the current
 * group, opens a replace group and reads its remembered slot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package node

import androidx.compose.runtime.Composer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.ComposeUiNode

internal object NodeOps {
    val constructor = ComposeUiNode.Constructor
    val setModifier = ComposeUiNode.SetModifier
    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
    @OptIn(ExperimentalComposeUiApi::class)
    val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
}

object GroupHelper {
    fun swapGroup(composer: Composer, isNode: Boolean, key: Int): Any? {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }
}
