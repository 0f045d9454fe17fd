/*
 * Preference change hook for MainActivity. For a list preference it shows the chosen entry as the
 * summary, and it reports each change as an analytics event. The key is looked up in the
 * PrefDefaults label maps, and the first map that matches picks the category: "Appearance",
 * "Colors" or "General". List preferences skip the color map. Events are sent only while
 * activity.ignoreChanges is true.
 */
package com.renrifen.watchface.miniwatchface;

import android.preference.ListPreference;
import android.preference.Preference;

class PreferenceChangeTracker implements Preference.OnPreferenceChangeListener {

    final MainActivity activity;

    PreferenceChangeTracker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        String prefKey = preference.getKey();

        String label = (String) PrefDefaults.elementLabels.get(prefKey);
        String colorLabel = (String) PrefDefaults.colorLabels.get(prefKey);
        String settingsLabel = (String) PrefDefaults.settingLabels.get(prefKey);
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // A value that is not among the entries gives -1, which leaves the summary unchanged
            // and sends no event.
            int idx = listPreference.findIndexOfValue(value);
            if (idx != -1) {
                listPreference.setSummary(listPreference.getEntries()[idx]);

                if(label != null && activity.ignoreChanges) {
                    activity.trackEvent("Appearance", label, listPreference.getEntries()[idx].toString());
                } else if(settingsLabel != null && activity.ignoreChanges) {
                    activity.trackEvent("General", settingsLabel, listPreference.getEntries()[idx].toString());
                }
            }

        } else {
            if (label != null && activity.ignoreChanges) {
                activity.trackEvent("Appearance", label, value);
            } else if(colorLabel != null && activity.ignoreChanges) {
                // newValue must be an integral number here. For example, -16711936 formats as
                // "0xFF00FF00", because %X prints a negative int as unsigned.
                activity.trackEvent("Colors", colorLabel, String.format("0x%X", newValue));
            } else if(settingsLabel != null && activity.ignoreChanges) {
                activity.trackEvent("General", settingsLabel, value);
            }
        }
        // Always returns true, so every new value is accepted and stored.
        return true;

    }

}
