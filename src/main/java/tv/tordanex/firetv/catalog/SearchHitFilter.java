/*
 * Binds a SearchFilters to a one-argument function over SearchHit, with variant choosing the type,
 * year, genre or provider check in SearchRankerKt, so each instance applies one check.
 */
package tv.tordanex.firetv.catalog;

import i4.c_2;

public final class SearchHitFilter implements c_2 {
    public final int variant;
    public final SearchFilters filters;

    public SearchHitFilter(SearchFilters searchFilters, int variant) {
        this.variant = variant;
        this.filters = searchFilters;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variants 0 to 2 map to type, year and genre; any other value, negatives included, runs
        // matchesProvider.
        switch (this.variant) {
            case 0:
                return SearchRankerKt.matchesType(((SearchHit) obj).getItem(), this.filters.getType());
            case 1:
                return SearchRankerKt.matchesYear(((SearchHit) obj).getItem(), this.filters.getYear());
            case 2:
                return SearchRankerKt.matchesGenre(((SearchHit) obj).getItem(), this.filters.getGenre(), ((SearchHit) obj).getFolderName());
            default:
                return SearchRankerKt.matchesProvider(((SearchHit) obj).getItem(), this.filters.getProvider(), ((SearchHit) obj).getFolderName());
        }
    }
}
