/*
 * Replays a drawResultsGrid call with its saved list, two ints, weight, result state, enabled flag
 * and modifier whenever the runtime restarts that scope. The fields are final and set once, so
 * every replay uses the arguments from the original call.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.List;

// Restart lambda for SearchComponents.drawResultsGrid.
public final class FlagContentLambda implements Function2 {
    public final List items;
    public final int first;
    public final int second;
    public final float weight;
    public final SearchEmptyReason resultState;
    public final boolean enabled;
    public final Modifier modifier;
    public final int changed;

    public FlagContentLambda(List items, int first, int second, float weight, SearchEmptyReason resultState, boolean enabled, Modifier modifier, int changed) {
        this.items = items;
        this.first = first;
        this.second = second;
        this.weight = weight;
        this.resultState = resultState;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        // changed | 1 sets the force bit before updateChangedFlags adjusts the mask, so
        // drawResultsGrid recomposes instead of skipping on unchanged inputs.
        int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SearchComponents.drawResultsGrid(items, first, second, weight, resultState, enabled, modifier, composer, c);
        return Unit.INSTANCE;
    }
}
