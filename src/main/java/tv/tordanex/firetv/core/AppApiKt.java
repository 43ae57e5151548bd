/*
 * Wraps text in double quotes for JSON, handling backslashes first so the escapes added before
 * quotes stay single.
 */
package tv.tordanex.firetv.core;

import kotlin.text.StringsKt;

public final class AppApiKt {
    /** A JSON string literal, escaping backslash then quote. */
    static final String jsonQuote(String value) {
        return "\"" + StringsKt.replace(StringsKt.replace(value, "\\", "\\\\", false), "\"", "\\\"", false) + "\"";
    }
}
