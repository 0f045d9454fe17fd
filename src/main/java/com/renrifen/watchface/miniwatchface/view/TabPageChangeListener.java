/*
 * Keeps the tab strip in step with the pager: scroll events move the indicator and scroll the tab
 * row, idle page selections jump them directly, and every event is then forwarded to any listener
 * set through SlidingTabLayout.setOnPageChangeListener.
 */
package com.renrifen.watchface.miniwatchface.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Last scroll state, read by onPageSelected to tell jumps from drags.
     */
    private int scrollState;
    final SlidingTabLayout tabLayout;

    TabPageChangeListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        if (tabLayout.pageChangeListener != null)
            tabLayout.pageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabCount = this.tabLayout.tabStrip.getChildCount();
        // Positions outside the current tabs, or an empty strip, are ignored, and the user
        // listener is not told either.
        if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
            return;
        }
        this.tabLayout.tabStrip.setIndicatorPosition(position, positionOffset);
        View selectedTitle = this.tabLayout.tabStrip.getChildAt(position);
        int extraOffset = 0;
        // Converts the fraction into pixels of the current tab: offset 0.5 on a 120-pixel tab adds
        // 60 pixels to the scroll target.
        if (selectedTitle != null)
            extraOffset = (int) (positionOffset * selectedTitle.getWidth());
        this.tabLayout.scrollToTab(position, extraOffset);
        if (tabLayout.pageChangeListener != null)
            tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);

    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle, onPageScrolled already moves the indicator, so only jumps made
        // without scrolling are placed here.
        if (this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            tabLayout.tabStrip.setIndicatorPosition(position, 0.0F);
            tabLayout.scrollToTab(position, 0);
        }
        if (tabLayout.pageChangeListener != null)
            tabLayout.pageChangeListener.onPageSelected(position);
    }
}
