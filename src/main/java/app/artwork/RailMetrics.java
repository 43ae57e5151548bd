/*
 * Immutable value holding the six float sizes of a rail: tile width and height, the gap, the width
 * of a focused tile, and the start and end padding. equals compares all six with
 * FloatUtils.equalsFloat, and hashCode mixes the same six fields in the same order. toString
 * prints each field through FloatUtils.toStringFloat.
 */
package app.artwork;

import app.fragment.FragmentEffectsKt;

public final class RailMetrics {
    public final float endPadding;
    public final float focusedWidth;
    public final float gap;
    public final float startPadding;
    public final float tileHeight;
    public final float tileWidth;

    public RailMetrics(float tileWidth, float tileHeight, float gap, float focusedWidth, float startPadding, float endPadding) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.gap = gap;
        this.focusedWidth = focusedWidth;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
    }

    // Flag 8 in the mask makes focusedWidth fall back to tileWidth; both paddings are 48.
    public RailMetrics(float tileWidth, float tileHeight, float gap, float focusedWidth, int defaultsMask) {
        // Example: tileWidth 200, focusedWidth 260 and mask 8 give focusedWidth 200, while mask 0
        // keeps 260. The int 48 widens to 48.0f for both paddings.
        this(tileWidth, tileHeight, gap, (defaultsMask & 8) != 0 ? tileWidth : focusedWidth, 48, 48);
    }

    /**
     * The fields are checked in order tileWidth, tileHeight, gap, focusedWidth, startPadding,
     * endPadding, stopping at the first mismatch. null and non-RailMetrics objects fail the
     * instanceof test.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RailMetrics)) {
            return false;
        } else {
            RailMetrics metrics = (RailMetrics)other;
            if (Float.compare(this.tileWidth, metrics.tileWidth) != 0) {
                return false;
            } else if (Float.compare(this.tileHeight, metrics.tileHeight) != 0) {
                return false;
            } else if (Float.compare(this.gap, metrics.gap) != 0) {
                return false;
            } else if (Float.compare(this.focusedWidth, metrics.focusedWidth) != 0) {
                return false;
            } else if (Float.compare(this.startPadding, metrics.startPadding) != 0) {
                return false;
            } else {
                return Float.compare(this.endPadding, metrics.endPadding) == 0;
            }
        }
    }

    public int hashCode() {
        // tileWidth's hash times 31 seeds the result. The next four fields are folded in through
        // combineFloatHash with 31. endPadding's hash is added last, with no multiplier.
        int hash = Float.hashCode(this.tileWidth) * 31;
        hash = FragmentEffectsKt.combineFloatHash(this.tileHeight, hash, 31);
        hash = FragmentEffectsKt.combineFloatHash(this.gap, hash, 31);
        hash = FragmentEffectsKt.combineFloatHash(this.focusedWidth, hash, 31);
        hash = FragmentEffectsKt.combineFloatHash(this.startPadding, hash, 31);
        return Float.hashCode(this.endPadding) + hash;
    }

    public String toString() {
        String tileWidthText = String.valueOf(this.tileWidth);
        String tileHeightText = String.valueOf(this.tileHeight);
        String gapText = String.valueOf(this.gap);
        String focusedWidthText = String.valueOf(this.focusedWidth);
        String startPaddingText = String.valueOf(this.startPadding);
        String endPaddingText = String.valueOf(this.endPadding);
        // The labels and values are passed in field order: the first five go through the two
        // helpers and the rest are appended directly, ending with ")".
        StringBuilder builder = new StringBuilder("RailMetrics(tileWidth=").append(tileWidthText).append(", tileHeight=").append(tileHeightText).append(", gap=");
        builder.append(gapText).append(", focusedWidth=").append(focusedWidthText).append(", startPadding=");
        builder.append(startPaddingText);
        builder.append(", endPadding=");
        builder.append(endPaddingText);
        builder.append(")");
        return builder.toString();
    }
}
