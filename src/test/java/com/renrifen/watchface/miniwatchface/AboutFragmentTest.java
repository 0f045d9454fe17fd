/*
 * Checks the about page's four buttons: each must be visible, and a click must start an activity
 * with the expected action and data string.
 */
package com.renrifen.watchface.miniwatchface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.npi.miniwatchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void eachLinkOpensItsIntent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1).performClick();
        View about = Screens.page(activity, AboutFragment.class).getView();
        // Each row gives the button's id name, the expected intent action and the data string that
        // the link resource must resolve to.
        String[][] links = {
                {"google_plus", Intent.ACTION_VIEW, "https://plus.google.com/"},
                {"twitter", Intent.ACTION_VIEW, "https://twitter.com/"},
                {"gmail", Intent.ACTION_SENDTO, "mailto:"},
                {"download", Intent.ACTION_VIEW, "market://details?id=com.npi.wearminilauncher"}};
        for (String[] link : links) {
            // The id is resolved by name at run time, so a renamed layout id shows up here as a
            // null button.
            View button = about.findViewById(activity.getResources().getIdentifier(link[0], "id", activity.getPackageName()));
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            // Each click is checked before the next one, so the next started activity always
            // belongs to the button just clicked.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[0], link[1], intent.getAction());
            assertEquals(link[0], link[2], intent.getDataString());
        }
    }
}
