/*
 * A no-argument function whose a() returns CatalogKind.createSerializer() on each call.
 */
package tv.tordanex.firetv.core;

public final class CatalogKindSupplier implements i4.a_2 {
    @Override
    public final Object a() {
        return CatalogKind.Companion.serializer();
    }
}
