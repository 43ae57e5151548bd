/*
 * Context element built on key v_2.k for an ImageLoader; its u callback receives a context and a
 * throwable and discards both.
 */
package app.imagecache;

import coil.ImageLoader;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoaderExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ImageLoader scope;

    public LoaderExceptionHandler(ImageLoader scope) {
        super(CoroutineExceptionHandler.Key);
        this.scope = scope;
    }

    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        // Uncaught exceptions are ignored.
    }
}
