/*
 * Holds, in static maps filled once when the class loads, the default value of each setting key
 * and readable labels for keys grouped as widgets, elements, colors and other settings. Default
 * values are Strings, Booleans or Integers, and SettingsFragment copies them into shared
 * preferences with the matching typed put, so a value of any other type would be skipped there.
 */
package com.renrifen.watchface.miniwatchface;

import java.util.HashMap;

public class PrefDefaults {

    /**
     * Raw map from key to default; getDefaults hands out this same instance, so a change made by
     * one caller is seen by every later reader.
     */
    private static HashMap defaults = new HashMap();
    public static HashMap widgetLabels;
    public static HashMap elementLabels;
    public static HashMap colorLabels;
    public static HashMap settingLabels;

    static {

        defaults.put("bg", "9");
        defaults.put("bg_widget", "2");
        defaults.put("marker", "3");
        defaults.put("needle", "2");
        defaults.put("border", "2");
        //boolean defaults
        defaults.put("show_analog_time", false);
        defaults.put("show_outer_dial", true);

        // These ints are autoboxed to Integer, which routes them to putInt in SettingsFragment.
        defaults.put("needle_color", -11076948);
        defaults.put("marker_color", -16662903);
        defaults.put("background_color", -5648985);

        // Widget values use the same identifiers that SettingsFragment.updateSummary turns into
        // summaries; for example system.applist is shown as Active App List.
        defaults.put("left_widget", "system.applist");
        defaults.put("center_widget", "system.quicksettings");
        defaults.put("right_widget", "system.findmyphone");
        defaults.put("interactive_options", "system.null");

        defaults.put("weather_unit", "2");
        defaults.put("hour_format", "1");
        defaults.put("date_format", "2");
        defaults.put("screen_time", "1");
        defaults.put("update_weather_time", "4");

        // Keys must match SettingsFragment.widgetKeys. A key without a label is never pushed to
        // MainActivity.trackEvent.
        widgetLabels = new HashMap();
        widgetLabels.put("left_widget", "Left widget");
        widgetLabels.put("center_widget", "Middle widget");
        widgetLabels.put("right_widget", "Right widget");
        widgetLabels.put("interactive_options", "All other area");

        elementLabels = new HashMap();
        elementLabels.put("bg", "Watch face background");
        elementLabels.put("bg_widget", "Widget background");
        elementLabels.put("marker", "Dial");
        elementLabels.put("needle", "Watch hand");
        elementLabels.put("border", "Watch face border");
        elementLabels.put("show_analog_time", "Analog watch hand");

        colorLabels = new HashMap();
        colorLabels.put("needle_color", "Watch hand");
        colorLabels.put("marker_color", "Dial");
        colorLabels.put("background_color", "Digital display background");

        settingLabels = new HashMap();
        settingLabels.put("show_outer_dial", "Show outer dial");
        settingLabels.put("weather_unit", "Temperature unit");
        settingLabels.put("hour_format", "Time format");
        settingLabels.put("date_format", "Date format");
        settingLabels.put("screen_time", "Screen on time");
        settingLabels.put("update_weather_time", "Weather update interval");

    }

    public static HashMap getDefaults() {
        return defaults;
    }

}
