/*
 * Holds two state values made with policy P.S_2.p: the selected filter starts as null, so
 * currentFilter returns null until it is set, and the sort flag starts as FALSE.
 */
package app.artwork;

public final class FilterState {

    public final P.f0_2 selectedFilter;
    public final P.f0_2 sortOrder;

    public FilterState() {
        P.S_2 policy = P.S_2.p;
        this.selectedFilter = P.d_2.P(null, policy);
        this.sortOrder = P.d_2.P(Boolean.FALSE, policy);
    }

    public final i0.g_2 currentFilter() {
        return (i0.g_2) selectedFilter.getValue();
    }
}
