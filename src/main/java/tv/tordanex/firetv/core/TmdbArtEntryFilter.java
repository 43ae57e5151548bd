/*
 * Binds a TmdbArt to a one-argument function: variant 0 calls prefetch$cacheKeyFor with a
 * CatalogItem, any other value passes a Map.Entry to serializePayload$toSnapshotPair.
 */
package tv.tordanex.firetv.core;

import java.util.Map;

public final class TmdbArtEntryFilter implements i4.c_2 {
    public final int variant;
    public final TmdbArt art;

    public TmdbArtEntryFilter(TmdbArt tmdbArt, int variant) {
        this.variant = variant;
        this.art = tmdbArt;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument type must match the variant, or the cast throws ClassCastException.
        switch (this.variant) {
            case 0:
                return this.art.cacheKey((CatalogItem) obj);
            default:
                { String key = (String) ((Map.Entry) obj).getKey(); TitleArt a = this.art.cache.get(key); return a == null || a.isEmpty() ? null : new kotlin.Pair(key, new TitleArtSnap(a.getLogo(), a.getBackdrop(), a.getPoster(), a.getPosterClean(), a.getTmdbId(), this.art.stamps.getOrDefault(key, 0L))); }
        }
    }
}
