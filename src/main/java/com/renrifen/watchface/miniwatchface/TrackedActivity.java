/*
 * Base activity that adds analytics helpers and Up-button handling. Events and screen views go
 * through one Tracker, built lazily from R.xml.global_tracker and held in a static field, so all
 * subclass instances share it.
 */
package com.renrifen.watchface.miniwatchface;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.npi.miniwatchface.R;

public class TrackedActivity extends AppCompatActivity {

    private static Tracker tracker;

    protected void trackEvent(String category, String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    protected void trackScreen(String screenName) {
        Tracker tracker = getTracker();
        // The screen name stays set on the shared tracker, so later events from any activity carry
        // it until another screen is tracked.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/Up button finishes this activity; it does not navigate to a declared parent.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
