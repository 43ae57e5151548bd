/*
 * Keeps three flags y, z and A and, in d, draws one overlay with a 0.3F or 0.1F value chosen by
 * them; A0 passes a new B_2 to t4.A_2.t.
 */
package u;

public final class C_2 extends androidx.compose.ui.Modifier.Node implements androidx.compose.ui.node.DrawModifierNode {
    public boolean A;
    public boolean y;
    public boolean z;
    public final androidx.compose.foundation.interaction.InteractionSource x;

    public C_2(androidx.compose.foundation.interaction.InteractionSource x) {
        this.x = x;
    }

    @Override
    public final void onAttach() {
        kotlinx.coroutines.BuildersKt.launch(getCoroutineScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new B_2(this, null));
    }

    @Override
    public final void draw(androidx.compose.ui.graphics.drawscope.ContentDrawScope scope) {
        scope.drawContent();
        boolean highlighted = y;
        androidx.compose.ui.graphics.drawscope.DrawScope canvasScope = scope;
        // y wins over z and A; with all three false nothing beyond scope.a() is drawn.
        if (highlighted) {
            d_2.o0(scope, u_2.b(0.3F, u_2.b), 0L, d_2.e(canvasScope), 122);
        } else if (z || A) {
            d_2.o0(scope, u_2.b(0.1F, u_2.b), 0L, d_2.e(canvasScope), 122);
        }
    }
}
