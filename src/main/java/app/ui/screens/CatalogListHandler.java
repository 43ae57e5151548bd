/*
 * Collects emitted lists into Compose state. Each list replaces the items, its size goes to the
 * movie or series counter depending on the current kind, and a non-empty list clears loading. emit
 * never suspends and returns Unit for every emission.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import tv.tordanex.firetv.core.CatalogKind;

public final class CatalogListHandler implements FlowCollector {
    public final MutableState $items;
    public final MutableState $kind;
    public final MutableState $movieCount;
    public final MutableState $seriesCount;
    public final MutableState loading;

    public CatalogListHandler(MutableState items, MutableState kind, MutableState movieCount, MutableState seriesCount, MutableState loading) {
        this.$items = items;
        this.$kind = kind;
        this.$movieCount = movieCount;
        this.$seriesCount = seriesCount;
        this.loading = loading;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        this.$items.setValue(list);
        // Any kind other than MOVIES counts toward seriesCount. For example, 12 items while the
        // kind is MOVIES sets movieCount to 12 and leaves seriesCount untouched.
        if ((CatalogKind) this.$kind.getValue() == CatalogKind.MOVIES) {
            this.$movieCount.setValue(Integer.valueOf(list.size()));
        } else {
            this.$seriesCount.setValue(Integer.valueOf(list.size()));
        }

        // An empty list leaves loading as it was, so loading only turns false once a non-empty
        // list arrives.
        if (!list.isEmpty()) {
            this.loading.setValue(Boolean.FALSE);
        }

        return Unit.INSTANCE;
    }
}
