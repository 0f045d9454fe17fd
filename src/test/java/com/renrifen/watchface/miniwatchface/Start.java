/*
 * Launches MainActivity under Robolectric and prints what its first screen shows: the toolbar
 * title, each tab's label, and the preference tree of every SettingsFragment the fragment manager
 * holds. The print helper walks a preference group depth first and indents each nested group by
 * two more spaces.
 */
package com.renrifen.watchface.miniwatchface;

import android.app.Fragment;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.npi.miniwatchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on its host, Robolectric: launches MainActivity from the manifest and prints what
 * the screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The sliding tab view's first child is read as the strip holding the tabs, each cast to
        // TextView; a tab of another view type would throw ClassCastException.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        StringBuilder line = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            line.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
        }
        System.out.println(line);
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                print(((SettingsFragment) fragment).getPreferenceScreen(), "");
            }
        }
    }

    private static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // Two-state preferences such as switches print on or off instead of their summary; a
            // preference with no summary prints its title alone.
            CharSequence shown = preference instanceof TwoStatePreference
                    ? (((TwoStatePreference) preference).isChecked() ? "on" : "off") : preference.getSummary();
            System.out.println(indent + preference.getTitle() + (shown == null ? "" : ": " + shown));
            if (preference instanceof PreferenceGroup) {
                print((PreferenceGroup) preference, indent + "  ");
            }
        }
    }
}
