/*
 * Supplies one of two objects on demand, chosen by kind. Kind 0 builds a fresh l3.b_2 result from
 * the host's context on every call. Any other kind returns a disk cache under the app cache
 * directory, which is created once and shared through static state in r3.i_2.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public final class ImageCacheFactory implements i4.a_2 {
    public final int kind;
    public final I2.h_2 host;

    public ImageCacheFactory(I2.h_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                return new l3.b_2((Context) host.k).a();
            default:
                I2.h_2 builder = host;
                r3.i_2 cacheLock = r3.i_2.a;
                Context context = (Context) builder.k;
                g3.i_2 diskCache;
                // The disk cache in the app's cache directory is created once and shared.
                synchronized (cacheLock) {
                    diskCache = r3.i_2.b;
                    if (diskCache == null) {
                        g3.a_2 cacheBuilder = new g3.a_2();
                        Bitmap.Config config = r3.e_2.a;
                        File cacheDir = context.getCacheDir();
                        // getCacheDir can return null; failing here stops a cache from being built
                        // with no location, and since r3.i_2.b stays null the next call tries
                        // again.
                        if (cacheDir == null) {
                            throw new IllegalStateException("cacheDir == null");
                        }
                        cacheDir.mkdirs();
                        File file = kotlin.io.FilesKt.resolve(cacheDir, "image_cache");
                        String separator = X4.B_2.l;
                        cacheBuilder.a = okio.Path.get(file);
                        diskCache = cacheBuilder.a();
                        r3.i_2.b = diskCache;
                    }
                }
                return diskCache;
        }
    }
}
