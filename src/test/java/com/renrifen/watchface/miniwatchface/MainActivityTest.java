/*
 * Starts the main activity and checks its two tabs and the app list request sent to the watch at
 * start. It also checks that a stored change sends the full preference set, that a tab change
 * records a screen view, and that tabs can share the strip evenly.
 */
package com.renrifen.watchface.miniwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.npi.miniwatchface.R;
import com.renrifen.watchface.miniwatchface.view.SlidingTabLayout;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ViewGroup tabs;

    @Before
    public void start() {
        Screens.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab strip is the first child of the sliding tabs view, and its children are the tab
        // titles in page order.
        tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
    }

    @Test
    public void startsWithBothTabsAndAsksTheWatchForItsApps() {
        assertEquals(2, tabs.getChildCount());
        assertEquals("Settings", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("About", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Exactly one app list request is sent while the activity starts.
        assertEquals(1, Screens.sent("/GET_APP_LIST").size());
    }

    @Test
    public void aChangeSendsEveryPreferenceAndATabChangeIsAScreenView() throws Exception {
        // Clears what start-up sent, so only the traffic caused by the commit below is counted.
        Screens.clear();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("bg", "4").commit();
        List<String> syncs = Screens.sent("/PREFERENCE_SYNC");
        assertEquals(1, syncs.size());
        JSONObject json = new JSONObject(syncs.get(0));
        // The sync holds every key of PrefDefaults, not only the changed one, so its length equals
        // the number of defaults.
        assertEquals(PrefDefaults.getDefaults().size(), json.length());
        for (Object key : PrefDefaults.getDefaults().keySet()) {
            assertTrue((String) key, json.has((String) key));
        }
        assertEquals("4", json.getString("bg"));
        // Colour values travel as ints, not as strings.
        assertEquals(-11076948, json.getInt("needle_color"));
        assertEquals(true, json.getBoolean("show_outer_dial"));

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The About tab is recorded under the screen name About us.
        assertEquals("[screenview|About us]", Screens.hits().toString());
    }

    @Test
    public void defaultTabsShareTheStripEvenly() {
        // distributeEvenly is set before setViewPager, since the tabs are built in that call.
        SlidingTabLayout tabLayout = new SlidingTabLayout(activity, null);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager((ViewPager) activity.findViewById(R.id.pager));
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        assertEquals("About", ((TextView) strip.getChildAt(1)).getText().toString());
        // Giving each tab a weight of 1 makes their widths equal.
        assertEquals(1.0F, ((LinearLayout.LayoutParams) strip.getChildAt(1).getLayoutParams()).weight, 0);
    }
}
