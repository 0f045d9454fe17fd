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
        // Below API 20 the switch shows ON and OFF; from API 20 both texts are empty. The return
        // keeps the first branch from reaching the last line.
        if (Build.VERSION.SDK_INT < 20) {
            setSwitchTextOff("OFF");
            setSwitchTextOn("ON");
            return;
        } else
            setSwitchTextOff("");
        setSwitchTextOn("");
    }
}
