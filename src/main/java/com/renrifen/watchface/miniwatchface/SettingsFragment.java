/*
 * Shows the settings screen and keeps four widget slots in sync with shared preferences. onCreate
 * fills the widget key list, writes defaults when needed, inflates the preference XML and binds a
 * WidgetPickListener to each widget preference. The picker's result comes back to
 * onActivityResult, which stores the value, reports it to MainActivity.trackEvent and refreshes
 * the summary through updateSummary.
 */
package com.renrifen.watchface.miniwatchface;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.npi.miniwatchface.R;
import com.renrifen.watchface.miniwatchface.model.WearApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Holds the four widget keys; it is null until onCreate runs, so updateSummary and
     * onActivityResult depend on onCreate having run first.
     */
    private ArrayList widgetKeys;
    final int requestCode = 1000;

    /**
     * Sets a widget preference's summary from its stored value in two steps: a fixed identifier is
     * mapped to a type number, then the number to a label; any other value is tried as an app
     * record. A key outside widgetKeys, a missing preference or an empty value leaves the summary
     * unchanged.
     */
    private void updateSummary(String key) {
        int widgetType = -1;
        if (this.widgetKeys.indexOf(key) != -1) {
            Preference preference = findPreference(key);
            if (preference != null) {
                String value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    // For example system.applist gives type 3, which shows Active App List; an
                    // unknown value leaves widgetType at -1 and reaches the default branch below.
                    switch (value) {
                        case "system.findmyphone":
                            widgetType = 1;
                            break;
                        case "system.quicksettings":
                            widgetType = 4;
                            break;
                        case "system.hotspot":
                            widgetType = 5;
                            break;
                        case "system.applist":
                            widgetType = 3;
                            break;
                        case "system.launcher":
                            widgetType = 0;
                            break;
                        case "system.weather":
                            widgetType = 7;
                            break;
                        case "system.battery":
                            widgetType = 8;
                            break;
                        case "system.wifi":
                            widgetType = 2;
                            break;
                        case "system.null":
                            widgetType = 6;
                            break;
                        default:
                            break;
                    }
                    switch (widgetType) {
                        case 0:
                            preference.setSummary("Active Wear Mini Launcher");
                            return;
                        case 1:
                            preference.setSummary("Find my phone");
                            return;
                        case 2:
                            preference.setSummary("Cell phone WiFi toggle");
                            return;
                        case 3:
                            preference.setSummary("Active App List");
                            return;
                        case 4:
                            preference.setSummary("Active Quick Settings");
                            return;
                        case 5:
                            preference.setSummary("Cell phone Hotspot toggle");
                            return;
                        case 6:
                            preference.setSummary("None");
                            return;
                        case 7:
                            preference.setSummary("Weather");
                            return;
                        case 8:
                            preference.setSummary("Cell phone battery indicator");
                            return;
                        default:
                            // Values of the form "app_record#<record id>" point to a stored application
                            String[] split = value.split("#");
                            // For example app_record#42 splits into two parts and looks up record
                            // 42, while app_record#4#2 splits into three and changes nothing.
                            if (split.length == 2 && split[0].equals("app_record")) {
                                // Long.parseLong throws NumberFormatException if the part after
                                // the '#' is not a number; if no row matches, the summary is left
                                // as it was.
                                WearApplication wearApplication = new Select().from(WearApplication.class).where("record_id=?", Long.parseLong(split[1])).executeSingle();
                                if (wearApplication != null) {
                                    preference.setSummary(wearApplication.label);
                                    return;
                                }
                                return;
                            }
                            return;
                    }
                }
            }
        }
    }

    /**
     * Accepts only the picker's result, under the request code that WidgetPickListener sends.
     */
    public void onActivityResult(int code, int resultCode, Intent intent) {
        super.onActivityResult(code, resultCode, intent);
        if (code == requestCode && resultCode == Activity.RESULT_OK && intent != null) {
            // Reads the slot key, the chosen value and an optional extra detail from the result; a
            // key outside widgetKeys or an empty value is ignored.
            String key = intent.getStringExtra("PREFERENCE_KEY");
            String value = intent.getStringExtra("PREFERENCE_VALUE");
            String extra = intent.getStringExtra("PREFERENCE_EXTRA");
            if (this.widgetKeys.indexOf(key) != -1 && !TextUtils.isEmpty(value)) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putString(key, value);
                // commit writes synchronously, so updateSummary below reads the new value back
                // from preferences.
                editor.commit();
                MainActivity mainActivity = (MainActivity) getActivity();
                String label = (String) PrefDefaults.widgetLabels.get(key);
                // When an extra is present it is tracked instead of the value; nothing is tracked
                // if the activity is gone or the key has no label.
                if (extra != null) {
                    if (mainActivity != null && label != null) {
                        mainActivity.trackEvent("widgets", label, extra);
                    }
                } else if (mainActivity != null && label != null) {
                    mainActivity.trackEvent("widgets", label, value);
                }
                updateSummary(key);
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.widgetKeys = new ArrayList();
        this.widgetKeys.add("left_widget");
        this.widgetKeys.add("center_widget");
        this.widgetKeys.add("right_widget");
        this.widgetKeys.add("interactive_options");
        // The rest needs the hosting MainActivity; if getActivity returns null, no preferences are
        // inflated and no listeners are bound.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            HashMap defaults = PrefDefaults.getDefaults();
            // Defaults are written only while the init flag is false or absent.
            boolean initialized = defaultSharedPreferences.getBoolean("init", false);
            if (!initialized) {
                // Store the defaults for every setting that has no value yet
                for (String key : (Set<String>) defaults.keySet()) {
                    Object defaultValue = defaults.get(key);
                    if (defaultValue instanceof Integer) {
                        // Each put writes back the stored value if present, else the default, so
                        // existing choices survive; the typed get requires a stored value to have
                        // the same type as its default.
                        editor.putInt(key, defaultSharedPreferences.getInt(key, (Integer) defaultValue));
                    } else if (defaultValue instanceof String) {
                        editor.putString(key, defaultSharedPreferences.getString(key, (String) defaultValue));
                    } else if (defaultValue instanceof Boolean) {
                        editor.putBoolean(key, defaultSharedPreferences.getBoolean(key, (Boolean) defaultValue));
                    }
                }
            }
            // Committing before inflating the XML lets each preference show the stored or default
            // value when it loads.
            editor.commit();
            addPreferencesFromResource(R.xml.settings);
            // Only keys that have a default and a matching preference in the XML get
            // initPreference; widget keys among them also get a click listener that opens the
            // picker.
            for (String key : (Set<String>) defaults.keySet()) {
                Preference preference = findPreference(key);
                if (preference != null) {
                    mainActivity.initPreference(preference);
                    if (this.widgetKeys.indexOf(key) != -1) {
                        preference.setOnPreferenceClickListener(new WidgetPickListener(this, key));
                    }
                }
            }
            // Fills each widget summary once at start, after the preferences exist, since
            // updateSummary returns early when findPreference gives null.
            for (String key : (ArrayList<String>) this.widgetKeys) {
                updateSummary(key);
            }
        }
    }
}
