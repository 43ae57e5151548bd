/*
 * Immutable value holding the six float sizes of a rail: tile width and height, the gap, the width
 * of a focused tile, and the start and end padding. equals compares all six with
 * FloatUtils.equalsFloat, and hashCode mixes the same six fields in the same order. toString
 * prints each field through FloatUtils.toStringFloat.
 */
package app.artwork;

import app.fragment.FragmentEffects;
import app.text.ComposeHash;
import app.units.FloatUtils;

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
            if (!FloatUtils.equalsFloat(this.tileWidth, metrics.tileWidth)) {
                return false;
            } else if (!FloatUtils.equalsFloat(this.tileHeight, metrics.tileHeight)) {
                return false;
            } else if (!FloatUtils.equalsFloat(this.gap, metrics.gap)) {
                return false;
            } else if (!FloatUtils.equalsFloat(this.focusedWidth, metrics.focusedWidth)) {
                return false;
            } else if (!FloatUtils.equalsFloat(this.startPadding, metrics.startPadding)) {
                return false;
            } else {
                return FloatUtils.equalsFloat(this.endPadding, metrics.endPadding);
            }
        }
    }

    public int hashCode() {
        // tileWidth's hash times 31 seeds the result. The next four fields are folded in through
        // combineFloatHash with 31. endPadding's hash is added last, with no multiplier.
        int hash = Float.hashCode(this.tileWidth) * 31;
        hash = FragmentEffects.combineFloatHash(this.tileHeight, hash, 31);
        hash = FragmentEffects.combineFloatHash(this.gap, hash, 31);
        hash = FragmentEffects.combineFloatHash(this.focusedWidth, hash, 31);
        hash = FragmentEffects.combineFloatHash(this.startPadding, hash, 31);
        return Float.hashCode(this.endPadding) + hash;
    }

    public String toString() {
        String tileWidthText = FloatUtils.toStringFloat(this.tileWidth);
        String tileHeightText = FloatUtils.toStringFloat(this.tileHeight);
        String gapText = FloatUtils.toStringFloat(this.gap);
        String focusedWidthText = FloatUtils.toStringFloat(this.focusedWidth);
        String startPaddingText = FloatUtils.toStringFloat(this.startPadding);
        String endPaddingText = FloatUtils.toStringFloat(this.endPadding);
        // The labels and values are passed in field order: the first five go through the two
        // helpers and the rest are appended directly, ending with ")".
        StringBuilder builder = ComposeHash.buildLabeled("RailMetrics(tileWidth=", tileWidthText, ", tileHeight=", tileHeightText, ", gap=");
        FragmentEffects.appendAll(builder, gapText, ", focusedWidth=", focusedWidthText, ", startPadding=");
        builder.append(startPaddingText);
        builder.append(", endPadding=");
        builder.append(endPaddingText);
        builder.append(")");
        return builder.toString();
    }
}
