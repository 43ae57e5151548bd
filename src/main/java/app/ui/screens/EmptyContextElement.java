/*
 * Bring-into-view responder that does nothing. Requests to reveal a child are accepted and
 * dropped, and the child's rectangle is passed up to the parent unchanged.
 */
package app.ui.screens;

import androidx.compose.foundation.relocation.BringIntoViewResponder;
import androidx.compose.ui.geometry.Rect;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

// Neither scrolls a child into view nor changes its bounds.
public final class EmptyContextElement implements BringIntoViewResponder {
    @Override
    public final Object bringChildIntoView(Function0 localRect, Continuation continuation) {
        // The localRect function is never called, so no rectangle is computed.
        return Unit.INSTANCE;
    }

    @Override
    public final Rect calculateRectForParent(Rect localRect) {
        return localRect;
    }
}
