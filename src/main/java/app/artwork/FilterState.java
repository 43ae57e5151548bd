/*
 * Holds two state values made with policy P.S_2.p: the selected filter starts as null, so
 * currentFilter returns null until it is set, and the sort flag starts as FALSE.
 */
package app.artwork;

public final class FilterState {

    public final androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.ImageBitmap> selectedFilter;
    public final androidx.compose.runtime.MutableState<Boolean> sortOrder;

    public FilterState() {
        androidx.compose.runtime.SnapshotMutationPolicy<Object> policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.selectedFilter = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, (androidx.compose.runtime.SnapshotMutationPolicy) policy);
        this.sortOrder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, (androidx.compose.runtime.SnapshotMutationPolicy) policy);
    }

    public final androidx.compose.ui.graphics.ImageBitmap currentFilter() {
        return (androidx.compose.ui.graphics.ImageBitmap) selectedFilter.getValue();
    }
}
