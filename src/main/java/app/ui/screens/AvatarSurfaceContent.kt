/*
 * Draws one avatar tile as a layout node. The node's modifier chain ends in a border chosen by the
 * connected flag. ProfileAvatar, rendered from the spec's id and label, is the node's only child.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.screens

import androidx.compose.ui.graphics.b
import androidx.compose.ui.graphics.c
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.catalog.ProfileAvatar
import theme.ColorPalette
import tv.tordanex.firetv.core.Avatars
import androidx.compose.foundation.shape.CircleShape

class AvatarSurfaceContent(
    val connected: Boolean,
    val spec: Avatars.Spec
) : Function3<BoxScope, Composer, Int, Unit> {
    public override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Skipping needs changed to have bit 16 set and bit 1 clear, as with 16 or 18, and the
        // composer to allow it.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        var modifier: Modifier = androidx.compose.foundation.layout.a_2.i(Modifier, 1.0f)
        var shape = CircleShape
        // A stronger accent border marks the selected avatar
        var borderModifier: Modifier = X4.b_2.s(modifier, shape).then(
            if (connected) {
                X4.b_2.o(Modifier, 3f, ColorPalette.Accent, shape)
            } else {
                X4.b_2.o(Modifier, 2f, i0.u_2.b(0.15f, i0.u_2.c), shape)
            }
        )
        var measurePolicy = z.n_2.e(b0.b_2.o, false)
        var compositeKeyHash: Int = composer.compoundKeyHash
        var localMap = composer.currentCompositionLocalMap
        var materializedModifier = b0.a_2.d(composer, borderModifier)
        var factory = A0.i_2.b
        // A node is created only while inserting; otherwise the existing node is reused and its
        // policy, locals and modifier are set again. The key hash is reapplied only when it
        // differs from the remembered one.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        P.d_2.X(composer, A0.i_2.e, measurePolicy)
        P.d_2.X(composer, A0.i_2.d, localMap)
        var setCompositeKeyHash = A0.i_2.f
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        P.d_2.X(composer, A0.i_2.c, materializedModifier)
        ProfileAvatar.render(96, 48, 0, composer, spec.id, spec.label)
        composer.endNode()
    }
}
