package com.renrifen.watchface.miniwatchface;

import android.support.v4.view.dg;

class TabPageChangeListener implements dg {

    final MainActivity activity;

    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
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
    public void a(int i, float v, int i2) {

    }

    @Override
    public void b(int i) {

    }

}
