/*
 * Context element built on key v_2.k for an ImageLoader; its u callback receives a context and a
 * throwable and discards both.
 */
package app.imagecache;

import t4.v_2;
import t4.w_2;

public final class LoaderExceptionHandler extends Z3.a_2 implements w_2 {
    public final ImageLoader scope;

    public LoaderExceptionHandler(ImageLoader scope) {
        super(v_2.k);
        this.scope = scope;
    }

    @Override
    public final void u(Z3.i_2 context, Throwable exception) {
        // Uncaught exceptions are ignored.
    }
}
