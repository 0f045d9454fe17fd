/*
 * On each animation frame, requests a new layout and a redraw of the tab layout so animated
 * changes appear immediately.
 */
package com.renrifen.watchface.miniwatchface.view;

import android.animation.ValueAnimator;

class TabLayoutAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SlidingTabLayout tabLayout;

    TabLayoutAnimatorListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        this.tabLayout.requestLayout();
        this.tabLayout.invalidate();
    }
}
