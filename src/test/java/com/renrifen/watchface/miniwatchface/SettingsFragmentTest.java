/*
 * Starts the main activity and works its settings page. It checks the defaults written at start,
 * the summaries, and what each change stores, sends to the watch and records in analytics. It also
 * feeds the page widget picker results, which are kept only with the left_widget key, a non-empty
 * value and an OK result.
 */
package com.renrifen.watchface.miniwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private SharedPreferences preferences;
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void clear() {
        Screens.clear();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Each test calls this after seeding any preferences, because starting the page is when the
     * defaults get written.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings = Screens.page(activity, SettingsFragment.class);
    }

    /**
     * Taps the row to open its dialog, then picks the item at that position from the latest alert
     * dialog.
     */
    private void pick(String key, int item) {
        Screens.tap(settings, key);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachChangeIsStoredSyncedAndTracked() {
        start();
        // Starting the page writes every default key.
        for (Object key : PrefDefaults.getDefaults().keySet()) {
            assertTrue((String) key, preferences.contains((String) key));
        }
        // Fresh defaults show as Style 9, 30 minutes, Active App List and None.
        assertEquals("Style 9", settings.findPreference("bg").getSummary());
        assertEquals("30 minutes", settings.findPreference("update_weather_time").getSummary());
        assertEquals("Active App List", settings.findPreference("left_widget").getSummary());
        assertEquals("None", settings.findPreference("interactive_options").getSummary());
        // The three colour summaries joined by spaces must read Mint, Green and Sage.
        assertEquals("Mint Green Sage", settings.findPreference("needle_color").getSummary() + " "
                + settings.findPreference("marker_color").getSummary() + " "
                + settings.findPreference("background_color").getSummary());
        // Replaying the stored values on start records nothing.
        assertEquals("[]", Screens.hits().toString());
        // Clears the start-up traffic, so the four changes below are counted on their own.
        Screens.clear();

        // Item 0 of bg stores 1, shown as Style 1, and item 5 of the update interval stores 6,
        // shown as 2 hours.
        pick("bg", 0);
        pick("update_weather_time", 5);
        // Tapping a checkbox row toggles it, here to false.
        Screens.tap(settings, "show_outer_dial");
        // Item 3 of the colour list stores -1, which is named White and tracked in hex as
        // 0xFFFFFFFF.
        pick("needle_color", 3);

        assertEquals("1", preferences.getString("bg", null));
        assertEquals("Style 1", settings.findPreference("bg").getSummary());
        assertEquals("6", preferences.getString("update_weather_time", null));
        assertEquals("2 hours", settings.findPreference("update_weather_time").getSummary());
        assertFalse(preferences.getBoolean("show_outer_dial", true));
        assertEquals(-1, preferences.getInt("needle_color", 0));
        assertEquals("White", settings.findPreference("needle_color").getSummary());
        // One preference sync per change, four in all.
        assertEquals(4, Screens.sent("/PREFERENCE_SYNC").size());
        // The labels are the shown entries, such as Style 1, not the stored values.
        assertEquals(Arrays.asList(
                "event|Appearance|Watch face background|Style 1",
                "event|General|Weather update interval|2 hours",
                "event|General|Show outer dial|false",
                "event|Colors|Watch hand|0xFFFFFFFF"), Screens.hits());
    }

    @Test
    public void startKeepsStoredValues() {
        // Values seeded before start must survive the defaults being written.
        preferences.edit().putString("bg", "5").putInt("marker_color", -1).commit();
        start();
        assertEquals("5", preferences.getString("bg", null));
        assertEquals(-1, preferences.getInt("marker_color", 0));
        assertEquals("Style 5", settings.findPreference("bg").getSummary());
    }

    @Test
    public void aValueOutsideTheEntriesIsSavedButNotShownOrTracked() {
        start();
        ListPreference bg = (ListPreference) settings.findPreference("bg");
        // Calls the tracker directly with a value that no entry has. It still returns true, but
        // the summary stays Style 9 and no hit is recorded.
        assertTrue(new PreferenceChangeTracker(activity).onPreferenceChange(bg, "42"));
        assertEquals("Style 9", bg.getSummary());
        assertEquals("[]", Screens.hits().toString());
    }

    @Test
    public void aWidgetResultWithoutValueOrForAnotherKeyIsDropped() {
        start();
        // An empty value, a missing value, a null intent, another key and a cancelled result must
        // each change nothing.
        settings.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("PREFERENCE_KEY", "left_widget").putExtra("PREFERENCE_VALUE", ""));
        settings.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("PREFERENCE_KEY", "left_widget"));
        settings.onActivityResult(1000, Activity.RESULT_OK, null);
        settings.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("PREFERENCE_KEY", "bg").putExtra("PREFERENCE_VALUE", "system.wifi"));
        settings.onActivityResult(1000, Activity.RESULT_CANCELED, new Intent().putExtra("PREFERENCE_KEY", "left_widget").putExtra("PREFERENCE_VALUE", "system.wifi"));
        // left_widget keeps system.applist and bg keeps 9.
        assertEquals("system.applist", preferences.getString("left_widget", null));
        assertEquals("9", preferences.getString("bg", null));
        assertEquals("[]", Screens.hits().toString());

        // A system value is shown by name; an app record that is not stored leaves the summary.
        settings.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("PREFERENCE_KEY", "left_widget").putExtra("PREFERENCE_VALUE", "system.wifi"));
        // A system value is stored and shown by its name, and it is tracked once with the raw
        // value as its label.
        assertEquals("Cell phone WiFi toggle", settings.findPreference("left_widget").getSummary());
        assertEquals("[event|widgets|Left widget|system.wifi]", Screens.hits().toString());
        settings.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("PREFERENCE_KEY", "left_widget").putExtra("PREFERENCE_VALUE", "app_record#77"));
        // The raw record value is stored as given.
        assertEquals("app_record#77", preferences.getString("left_widget", null));
        assertEquals("Cell phone WiFi toggle", settings.findPreference("left_widget").getSummary());
    }
}
