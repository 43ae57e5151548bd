/*
 * Wraps two state holders: isPlaying reads loadingState as a Boolean, and currentPage reads
 * pageIndex as a Number converted to int; the isLoading flag is stored as given.
 */
package app.artwork;

public final class PagingState {
    public final boolean isLoading;
    public final P.C_2 loadingState;
    public final P.C_2 pageIndex;

    public PagingState(P.C_2 loadingState, P.C_2 pageIndex, boolean isLoading) {
        this.isLoading = isLoading;
        this.loadingState = loadingState;
        this.pageIndex = pageIndex;
    }

    public final boolean isPlaying() {
        return ((Boolean) this.loadingState.getValue()).booleanValue();
    }

    public final int currentPage() {
        return ((Number) this.pageIndex.getValue()).intValue();
    }
}
