/*
 * The application. It answers whether the device is low on RAM once, from ActivityManager, and
 * keeps the answer for DeviceCaps. It owns the one AppSession of the process, built on first use
 * and handed out as services, appContainer() and session(), and builds Coil's image loader with
 * the app's disk cache.
 */
package tv.tordanex.firetv

import android.app.Application
import app.auth.AppSession
import app.auth.DeviceCacheProvider
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache

class TordaNexApp : Application(), ImageLoaderFactory {
    val lowRam: Lazy<Boolean> = lazy { DeviceCacheProvider(this, 0).a() as Boolean }

    val services: AppSession by lazy { AppSession(this) }

    fun appContainer(): AppSession = services

    fun session(): AppSession = services

    /** Coil's loader, caching to cacheDir/coil (DeviceCacheProvider variant 1). */
    fun createImageLoader(): ImageLoader =
        ImageLoader.Builder(this).diskCache { DeviceCacheProvider(this, 1).a() as DiskCache }.build()

    override fun newImageLoader(): ImageLoader = createImageLoader()
}
