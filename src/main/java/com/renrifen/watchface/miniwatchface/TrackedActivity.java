package com.renrifen.watchface.miniwatchface;

import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.npi.miniwatchface.R;

/**
 * Base activity that shares one analytics tracker and closes on the home button.
 */
public class TrackedActivity extends android.support.v7.app.q {

    /**
     * Static, so one tracker per process, shared by every subclass instance.
     */
    private static com.google.android.gms.b.m tracker;

    protected void trackEvent(String category, String action, String label) {
        getTracker().a(new com.google.android.gms.b.h()
                .a(category)
                .b(action)
                .c(label)
                .a());
    }

    protected void trackScreen(String screenName) {
        PreferenceManager.getDefaultSharedPreferences(this);
        com.google.android.gms.b.m tracker = getTracker();
        tracker.a(screenName);
        tracker.a(new com.google.android.gms.b.g().a());
    }

    /**
     * Created lazily from R.xml.global_tracker on first use.
     */
    protected synchronized com.google.android.gms.b.m getTracker() {
        if (tracker == null) {
            com.google.android.gms.b.c analytics = com.google.android.gms.b.c.a(this);
            tracker = analytics.a(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this activity rather than navigating to a parent.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
