/*
 * Keeps one ImageLoader per process in a static field and builds it on the first request.
 * getLoader reads the field without a lock, then checks it again while holding INSTANCE, so only
 * one thread builds a loader and any thread that lost the race returns the stored one.
 */
package app.imagecache;

import android.content.Context;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import tv.tordanex.firetv.TordaNexApp;

/**
 * Owns the lazily built, process-wide {@link ImageLoader}.
 */
public final class ImageLoaderProvider {
    public static ImageLoader cachedLoader;
    public static final ImageLoaderProvider INSTANCE = new ImageLoaderProvider();

    /**
     * Returns the shared loader. On first use it comes from the application when that is a
     * {@link LoaderOwner}, otherwise it is built from the given context.
     */
    public static final ImageLoader getLoader(Context context) {

        // Fast path: once a loader is stored, later calls return it without taking the lock.
        ImageLoader loader = ImageLoaderProvider.cachedLoader;
        if (loader != null) {
            return loader;
        }

        synchronized (ImageLoaderProvider.INSTANCE) {
            // Read the field again under the lock, because another thread may have stored a loader
            // between the first check and entering the monitor.
            ImageLoader currentLoader = ImageLoaderProvider.cachedLoader;
            if (currentLoader != null) {
                return currentLoader;
            }

            // The owner check looks at the application context, but the fallback builder below
            // gets the context exactly as passed.
            Context applicationContext = context.getApplicationContext();

            ImageLoaderFactory loaderOwner;
            if (applicationContext instanceof ImageLoaderFactory) {
                loaderOwner = (ImageLoaderFactory) applicationContext;
            } else {
                loaderOwner = null;
            }
            ImageLoader createdLoader;
            if (loaderOwner != null) {
                createdLoader = ((TordaNexApp) loaderOwner).createImageLoader();
            } else {
                createdLoader = new ImageLoader.Builder(context).build();
            }

            cachedLoader = createdLoader;

            return createdLoader;
        }
    }
}
