/*
 * Opens the widget picker when a widget preference is clicked, passing the slot key so the result
 * can be routed back to SettingsFragment.onActivityResult.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.Intent;
import android.preference.Preference;

class WidgetPickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;
    final String key;

    WidgetPickListener(SettingsFragment settingsFragment, String key) {
        this.fragment = settingsFragment;
        this.key = key;
    }

    /**
     * Returning false leaves the click unconsumed.
     */
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.fragment.getActivity(), SelectWidgetActivity.class);
        intent.putExtra("PREFERENCE_KEY", this.key);
        // Starting from the fragment rather than the activity delivers the result to the fragment
        // under its requestCode.
        this.fragment.startActivityForResult(intent, this.fragment.requestCode);
        return false;
    }
}
