/*
 * Captures one drawResultStrip call (items, index range, count and offset) so it can be rerun on
 * recomposition with the same values. The items list is kept by reference, so a replay uses
 * whatever that list holds at the time.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.List;

// Restart lambda for SearchComponents.drawResultStrip.
public final class ListContentLambda implements Function2 {
    public final List items;
    public final int startIndex;
    public final int endIndex;
    public final int count;
    public final float offset;
    public final int changed;

    public ListContentLambda(List items, int startIndex, int endIndex, int count, float offset, int changed) {
        this.items = items;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.count = count;
        this.offset = offset;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        // The low bit forced into the saved mask makes drawResultStrip run rather than skip. The
        // Integer passed to invoke is not used.
        int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SearchComponents.drawResultStrip(items, startIndex, endIndex, count, offset, composer, c);
        return Unit.INSTANCE;
    }
}
