/*
 * Draws the tab row's decorations on top of a horizontal LinearLayout of tab views: a thick
 * indicator under the selected tab, a thin border along the bottom, and a short divider to the
 * right of each tab but the last. The selected position and its fractional scroll offset are set
 * from outside and trigger a redraw; onDraw slides the indicator and blends its color between the
 * current and next tab. Colors come from a custom TabColorizer when one is set, otherwise from a
 * default SimpleTabColorizer; setting indicator or divider colors drops the custom colorizer.
 */
package com.renrifen.watchface.miniwatchface.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.npi.miniwatchface.R;

class TabStrip extends LinearLayout {

    private final Paint bottomBorderPaint;
    private final int bottomBorderThickness;
    private TabColorizer customColorizer;
    private final SimpleTabColorizer defaultColorizer;
    private final Paint dividerPaint;
    private final float dividerHeight;
    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;
    private int selectedPosition;
    private float selectionOffset;
    private final int transparentColor;

    TabStrip(Context context) {
        this(context, null);

    }

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw unless this flag is cleared, so without it nothing here would
        // be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        Resources resources = context.getResources();
        int color = resources.getColor(R.color.blue);
        transparentColor = withAlpha(color, (byte) 0);
        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.setIndicatorColors(-13388315);
        defaultColorizer.setDividerColors(withAlpha(color, (byte) 32));
        // Sizes are given in dp and scaled by screen density, truncated to whole pixels.
        bottomBorderThickness = ((int) (1.0F * density));
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(251658240);
        selectedIndicatorThickness = ((int) (5.0F * density));
        selectedIndicatorPaint = new Paint();
        // Fraction of the strip height used for each divider, clamped to 0..1 in onDraw.
        dividerHeight = 0.5F;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1.0F * density));

    }

    /**
     * Weights color1 by ratio and color2 by the rest per channel, dropping alpha: ratio 0.25 with
     * red 200 and 100 gives 0.25*200 + 0.75*100 = 125.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0F - ratio;
        float red = inverseRatio * Color.red(color2) + ratio * Color.red(color1);
        float green = inverseRatio * Color.green(color2) + ratio * Color.green(color1);
        float blue = ratio * Color.blue(color1) + inverseRatio * Color.blue(color2);
        return Color.rgb((int) red, (int) green, (int) blue);
    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    void setCustomColorizer(TabColorizer tabColorizer) {
        this.customColorizer = tabColorizer;
        invalidate();
    }

    void setDividerColors(int... colors) {
        // Setting plain colors discards any custom colorizer so the new colors take effect.
        this.customColorizer = null;
        this.defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    void setIndicatorPosition(int position, float offset) {
        this.selectedPosition = position;
        this.selectionOffset = offset;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        this.customColorizer = null;
        this.defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        // For a 48-pixel strip the divider is 0.5 * 48 = 24 pixels tall and starts at (48 - 24) /
        // 2 = 12, which centres it.
        int dividerHeightPx = (int) (Math.min(Math.max(0.0F, this.dividerHeight), 1.0F) * height);
        TabColorizer tabColorizer;
        if (this.customColorizer != null) {
            tabColorizer = this.customColorizer;
        } else {
            tabColorizer = this.defaultColorizer;
        }
        if (childCount > 0) {
            View selectedTitle = getChildAt(this.selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(this.selectedPosition);
            // While scrolling, move the indicator and blend its color towards the next tab
            if ((this.selectionOffset > 0.0F) && (this.selectedPosition < getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(this.selectedPosition + 1);
                if (color != nextColor)
                    color = blendColors(nextColor, color, this.selectionOffset);
                View nextTitle = getChildAt(this.selectedPosition + 1);
                // Interpolates the edges linearly: offset 0.25 from a tab at 0..100 toward one at
                // 100..220 gives left 25 and right 130.
                left = (int) (this.selectionOffset * nextTitle.getLeft() + (1.0F - this.selectionOffset) * left);
                right = (int) (this.selectionOffset * nextTitle.getRight() + (1.0F - this.selectionOffset) * right);
            }
            this.selectedIndicatorPaint.setColor(color);
            canvas.drawRect(left, height - this.selectedIndicatorThickness, right, height, this.selectedIndicatorPaint);
        }
        // The bottom border spans the full strip width and is drawn over the indicator's bottom
        // rows.
        canvas.drawRect(0.0F, height - this.bottomBorderThickness, getWidth(), height, this.bottomBorderPaint);
        int dividerTop = (height - dividerHeightPx) / 2;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View view = getChildAt(i);
            this.dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(view.getRight(), dividerTop, view.getRight(), dividerTop + dividerHeightPx, this.dividerPaint);
        }

    }


}
