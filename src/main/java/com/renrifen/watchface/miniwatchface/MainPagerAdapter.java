/*
 * Feeds a two-page pager: position 0 builds a settings fragment, position 1 an about fragment, and
 * each page's tab title comes from string resources through the stored context.
 */
package com.renrifen.watchface.miniwatchface;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.npi.miniwatchface.R;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    private final Context context;

    public MainPagerAdapter(MainActivity mainActivity, Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = mainActivity;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position, so each
        // call builds a fresh instance; an out-of-range position also gets a settings page.
        switch (position) {
            case 0:
                return new SettingsFragment();
            case 1:
                return new AboutFragment();
            default:
                return new SettingsFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return this.context.getString(R.string.tab_setting);
            case 1:
                return this.context.getString(R.string.tab_about);
            default:
                return "";
        }
    }
}
