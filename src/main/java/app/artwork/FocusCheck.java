/*
 * Answers whether a stored index is the active item of a PagingState. The result is true only when
 * isPlaying is true and currentPage equals index. Both classId branches compute the same value,
 * which is boxed because run returns Object.
 */
package app.artwork;

import app.functions.UnitAction;

public final class FocusCheck implements UnitAction {
    public final int classId;
    public final PagingState focus;
    public final int index;

    public FocusCheck(PagingState focus, int index, int classId) {
        this.classId = classId;
        this.focus = focus;
        this.index = index;
    }

    @Override
    public final Object run() {
        switch (this.classId) {
            case 0: {
                PagingState focus = this.focus;
                boolean focused;
                // The && short-circuits, so currentPage is not called at all while isPlaying is
                // false.
                if (focus.isPlaying() && focus.currentPage() == this.index) {
                    focused = true;
                } else {
                    focused = false;
                }
                return focused;
            }
            default: {
                PagingState focus = this.focus;
                boolean focused;
                if (focus.isPlaying() && focus.currentPage() == this.index) {
                    focused = true;
                } else {
                    focused = false;
                }
                return focused;
            }
        }
    }
}
