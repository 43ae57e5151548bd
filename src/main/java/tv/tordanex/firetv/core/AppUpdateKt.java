/*
 * Turns byte counts and download progress into display text; downloadStatusLine builds every
 * figure through formatBytes.
 */
package tv.tordanex.firetv.core;

import kotlin.ranges.RangesKt;

public final class AppUpdateKt {
    /**
     * Live "Downloading… X of Y · Z left · N%" status line.
     */
    public static final String downloadStatusLine(long received, Long total) {
        // An unknown or non-positive total shows only the received size, e.g. 524288 gives
        // "Downloading… 512 KB".
        if (total == null || total <= 0) {
            return "Downloading\u2026 " + formatBytes(received);
        }
        long t = total.longValue();
        long left = RangesKt.coerceIn(t - received, 0L, t);
        // Dividing as double keeps the fraction: 1 MB of 4 MB gives 0.25, times 100, truncated to
        // 25.
        int percent = RangesKt.coerceIn((int) ((received / (double) t) * 100.0), 0, 100);
        return "Downloading\u2026 " + formatBytes(received) + " of " + formatBytes(t) + " \u00b7 "
                + formatBytes(left) + " left \u00b7 " + percent + "%";
    }

    /** Human-readable size; from MB up, two decimals below 10 and one below 100. */
    public static final String formatBytes(long bytes) {
        if (bytes <= 0L) {
            return "0 MB";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        // Division stops at TB, so 2048 TB prints "2048 TB"; 1536 bytes is 1.5 KB, printed "2 KB"
        // because KB gets no decimals.
        for (; value >= 1024.0 && unit < 4; value /= 1024.0, unit++) {}
        int decimals = !(value >= 100.0) && unit >= 2 ? (value >= 10.0 ? 1 : 2) : 0;
        return String.format("%." + decimals + "f %s", value, units[unit]);
    }
}
