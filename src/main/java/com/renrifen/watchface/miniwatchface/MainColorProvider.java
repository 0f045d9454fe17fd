/*
 * Supplies tab strip colors. The position is ignored, so every tab gets the same blue indicator
 * and light-blue divider from the activity's resources.
 */
package com.renrifen.watchface.miniwatchface;

import com.npi.miniwatchface.R;
import com.renrifen.watchface.miniwatchface.view.TabColorizer;

class MainColorProvider implements TabColorizer {

    final MainActivity activity;

    MainColorProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.blue);
    }

    @Override
    public int getDividerColor(int position) {
        return activity.getResources().getColor(R.color.blue_light);
    }

}
