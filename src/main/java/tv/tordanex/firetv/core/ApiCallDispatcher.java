/*
 * Routes each call to one of fifteen static helpers, chosen by the variant fixed at construction,
 * so one class serves as many different one-argument functions. The argument's expected type
 * depends on the variant, and a mismatch throws ClassCastException.
 */
package tv.tordanex.firetv.core;

import H4.h_2;

import U3.i_2;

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
                return AppApi.HttpRes.configureLenientJson((h_2) obj);
            case 1:
                return IntegrationsApi.HttpRes.objJsonConfig((h_2) obj);
            case 2:
                return IntegrationsApi.HttpRes.errorMessageJsonConfig((h_2) obj);
            case 3:
                return TmdbArt$prefetch$2.prefetch$isNotLive((CatalogItem) obj);
            case 4:
                return XtreamClient$seriesDetail$2.seriesDetail$seasonSortKey((CatalogItem) obj);
            case 5:
                return XtreamClient$seriesDetail$2.seriesDetail$episodeSortKey((CatalogItem) obj);
            case 6:
                return AppApi.configureJson((h_2) obj);
            case 7:
                return AppUpdateChecker.configureJson((h_2) obj);
            case 8:
                return IntegrationsApi.formatQueryPair((i_2) obj);
            case 9:
                return IntegrationsApi.jsonConfig((h_2) obj);
            case 10:
                return NotificationsStore.configureJson((h_2) obj);
            case 11:
                return SessionStore.configureJson((h_2) obj);
            case 12:
                return SpotlightClient.configureJson((h_2) obj);
            case 13:
                return TmdbArt.configureJson((h_2) obj);
            default:
                return XtreamClient.jsonConfig((h_2) obj);
        }
    }
}
