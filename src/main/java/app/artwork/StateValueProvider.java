/*
 * Supplies one value read from a PagingState, chosen by kind. Kind 0 gives the current page only
 * while isPlaying is true and -1 otherwise, kinds 2 and 4 give the current page, and kinds 1, 3, 5
 * and any other give isPlaying.
 */
package app.artwork;

public final class StateValueProvider implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final PagingState pagingState;

    public StateValueProvider(PagingState pagingState, int kind) {
        this.kind = kind;
        this.pagingState = pagingState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Example: with isPlaying false and page 4, kind 0 returns -1 while kind 2 returns
                // 4.
                return this.pagingState.isPlaying() ? Integer.valueOf(this.pagingState.currentPage()) : -1;
            case 1:
                return Boolean.valueOf(this.pagingState.isPlaying());
            case 2:
                return Integer.valueOf(this.pagingState.currentPage());
            case 3:
                return Boolean.valueOf(this.pagingState.isPlaying());
            case 4:
                return Integer.valueOf(this.pagingState.currentPage());
            case 5:
                return Boolean.valueOf(this.pagingState.isPlaying());
            default:
                return Boolean.valueOf(this.pagingState.isPlaying());

        }
    }
}
