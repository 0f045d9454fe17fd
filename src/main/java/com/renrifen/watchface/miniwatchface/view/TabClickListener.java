/*
 * Switches the pager to the clicked tab by finding the clicked view's index among the strip's
 * children; a view not in the strip changes nothing.
 */
package com.renrifen.watchface.miniwatchface.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout tabLayout;

    TabClickListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void onClick(View view) {
        for (int i = 0; i < this.tabLayout.tabStrip.getChildCount(); i++) {
            if (view == this.tabLayout.tabStrip.getChildAt(i)) {
                tabLayout.viewPager.setCurrentItem(i);
                return;
            }
        }

    }
}
