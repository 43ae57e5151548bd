/*
 * Ranks two U1.o_2 entries only by their h flag and ignores every other field.
 */
package app.player;

import java.util.Comparator;

/**
 * Comparator that orders two {@link U1.o_2} entries by their {@code h} flag:
 * entries with the flag set sort first (0 bucket), the others after (1 bucket).
 * Entries in the same bucket compare as equal.
 */
public final class HighlightFirstComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        androidx.media3.exoplayer.mediacodec.MediaCodecInfo first = (androidx.media3.exoplayer.mediacodec.MediaCodecInfo) left;
        androidx.media3.exoplayer.mediacodec.MediaCodecInfo second = (androidx.media3.exoplayer.mediacodec.MediaCodecInfo) right;
        // Each entry becomes 0 when h is set and 1 otherwise, so two entries with the same flag
        // give equal keys.
        int keyA = !first.softwareOnly ? 1 : 0;
        return Integer.compare(keyA, !second.softwareOnly ? 1 : 0);
    }
}
