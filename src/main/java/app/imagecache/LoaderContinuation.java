/*
 * Holds the locals and resume state of one ImageLoader.execute call while it is suspended,
 * carrying source, target, cursor and bitmap between steps. Resuming stores the incoming result,
 * marks state with its sign bit and calls execute again with this object.
 */
package app.imagecache;

import android.graphics.Bitmap;

public final class LoaderContinuation extends b4.c_2 {
    public n3.a_2 source;

    public n3.i_2 target;

    public PlaybackEntry cursor;

    public Bitmap bitmap;

    public ImageLoader owner;
    public Object result;
    public int state;
    public final ImageLoader scope;

    public LoaderContinuation(ImageLoader scope, b4.c_2 continuation) {
        super(continuation);
        this.scope = scope;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return ImageLoader.execute(scope, null, 0, this);
    }
}
