/*
 * Returns indicator and divider colors from two arrays, cycling by position modulo the array
 * length, so with two colors position 5 uses index 1; each array must be set and non-empty before
 * use.
 */
package com.renrifen.watchface.miniwatchface.view;

class SimpleTabColorizer implements TabColorizer {
    private int[] indicatorColors;
    private int[] dividerColors;

    public final int getDividerColor(int position) {
        return this.dividerColors[(position % this.dividerColors.length)];
    }

    public final int getIndicatorColor(int position) {
        return this.indicatorColors[(position % this.indicatorColors.length)];
    }

    void setDividerColors(int... colors) {
        this.dividerColors = colors;
    }

    void setIndicatorColors(int... colors) {
        this.indicatorColors = colors;
    }
}
