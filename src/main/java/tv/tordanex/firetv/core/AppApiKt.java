/*
 * Wraps text in double quotes for JSON, handling backslashes first so the escapes added before
 * quotes stay single.
 */
package tv.tordanex.firetv.core;

import q4.s_2;

public final class AppApiKt {
    /** A JSON string literal, escaping backslash then quote. */
    static final String jsonQuote(String value) {
        return "\"" + s_2.U(s_2.U(value, "\\", "\\\\"), "\"", "\\\"") + "\"";
    }
}
