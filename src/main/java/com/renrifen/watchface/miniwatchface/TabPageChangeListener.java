/*
 * Reports a screen view through MainActivity's analytics whenever a tab is selected: page 0 as
 * "Settings" and page 1 as "About us". Any other position reports nothing, and scroll callbacks
 * are ignored.
 */
package com.renrifen.watchface.miniwatchface;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.trackScreen("Settings");
                break;
            case 1:
                activity.trackScreen("About us");
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
