/*
 * Routes each call to one of fifteen static helpers, chosen by the variant fixed at construction,
 * so one class serves as many different one-argument functions. The argument's expected type
 * depends on the variant, and a mismatch throws ClassCastException.
 */
package tv.tordanex.firetv.core;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.Pair;

public final class ApiCallDispatcher implements i4.c_2 {
    public final int variant;

    public ApiCallDispatcher(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variants 3 to 5 take a CatalogItem, 8 takes an i_2, and every other one an h_2; any
        // variant above 13, or below 0, reaches XtreamClient.jsonConfig.
        switch (this.variant) {
            case 0:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); return kotlin.Unit.INSTANCE; }
            case 1:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); ((JsonBuilder) obj).setLenient(true); return kotlin.Unit.INSTANCE; }
            case 2:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); return kotlin.Unit.INSTANCE; }
            case 3:
                return ((CatalogItem) obj).getKind() != CatalogKind.LIVE;
            case 4:
                return ((CatalogItem) obj).getSeason() != null ? ((CatalogItem) obj).getSeason() : Integer.valueOf(0);
            case 5:
                return ((CatalogItem) obj).getEpisodeNum() != null ? ((CatalogItem) obj).getEpisodeNum() : Integer.valueOf(0);
            case 6:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); ((JsonBuilder) obj).setLenient(true); return kotlin.Unit.INSTANCE; }
            case 7:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); ((JsonBuilder) obj).setLenient(true); return kotlin.Unit.INSTANCE; }
            case 8:
                return XtreamClientKt.urlEnc((String) ((Pair) obj).getFirst()) + "=" + XtreamClientKt.urlEnc((String) ((Pair) obj).getSecond());
            case 9:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); ((JsonBuilder) obj).setLenient(true); return kotlin.Unit.INSTANCE; }
            case 10:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); ((JsonBuilder) obj).setLenient(true); return kotlin.Unit.INSTANCE; }
            case 11:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); return kotlin.Unit.INSTANCE; }
            case 12:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); ((JsonBuilder) obj).setLenient(true); return kotlin.Unit.INSTANCE; }
            case 13:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); ((JsonBuilder) obj).setLenient(true); return kotlin.Unit.INSTANCE; }
            default:
                { ((JsonBuilder) obj).setIgnoreUnknownKeys(true); ((JsonBuilder) obj).setLenient(true); return kotlin.Unit.INSTANCE; }
        }
    }
}
