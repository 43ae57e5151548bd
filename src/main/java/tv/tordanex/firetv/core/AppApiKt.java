/*
 * Wraps text in double quotes for JSON, with backslashes, quotes and control characters escaped.
 */
package tv.tordanex.firetv.core;

import kotlinx.serialization.json.JsonElementKt;

public final class AppApiKt {
    /** A JSON string literal, as kotlinx.serialization prints one. */
    static final String jsonQuote(String value) {
        return JsonElementKt.JsonPrimitive(value).toString();
    }
}
