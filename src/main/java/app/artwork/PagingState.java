/*
 * Wraps two state holders: isPlaying reads loadingState as a Boolean, and currentPage reads
 * pageIndex as a Number converted to int; the isLoading flag is stored as given.
 */
package app.artwork;

public final class PagingState {
    public final boolean isLoading;
    public final androidx.compose.runtime.State loadingState;
    public final androidx.compose.runtime.State pageIndex;

    public PagingState(androidx.compose.runtime.State loadingState, androidx.compose.runtime.State pageIndex, boolean isLoading) {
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
