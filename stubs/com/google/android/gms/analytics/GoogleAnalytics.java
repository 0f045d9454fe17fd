package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Play Services' Analytics (a tracking service that is not reached from here).
 */
public class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    /** A tracker set up from the given xml resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
