package com.renrifen.watchface.miniwatchface.view;

import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * Different styles of the standard Switch Preference depending on the platform
 * version.
 */
public class WSwitchPreference extends SwitchPreference {
    public WSwitchPreference(Context context) {
        super(context);
        updateSwitchText();
    }

    public WSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSwitchText();
    }

    public WSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateSwitchText();
    }

    private void updateSwitchText() {
        // Below API 20 the switch shows ON and OFF; from API 20 both texts are empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            setSwitchTextOff("OFF");
            setSwitchTextOn("ON");
        } else {
            setSwitchTextOff("");
            setSwitchTextOn("");
        }
    }
}
