/*
 * Stores the arguments of one drawFilterTabs call so the composition runtime can replay that call
 * when its scope is invalidated. invoke receives the current Composer and passes the saved values
 * back in the same order.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda for SearchComponents.drawFilterTabs.
public final class ScreenContentLambda implements Function2 {
    public final int selectedIndex;
    public final int columnCount;
    public final float spacing;
    public final Modifier modifier;
    public final int changed;

    public ScreenContentLambda(int selectedIndex, int columnCount, float spacing, Modifier modifier, int changed) {
        this.selectedIndex = selectedIndex;
        this.columnCount = columnCount;
        this.spacing = spacing;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        // OR-ing 1 sets the lowest bit of the changed mask, which asks drawFilterTabs to recompose
        // instead of skipping. The Integer argument to invoke is ignored.
        int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SearchComponents.drawFilterTabs(selectedIndex, columnCount, spacing, modifier, composer, c);
        return Unit.INSTANCE;
    }
}
