/*
 * A built-in selectable option: its display label, the key returned as the preference value, and
 * its icon drawable resource.
 */
package com.renrifen.watchface.miniwatchface;

class WidgetOption {
    public int iconRes;
    public String key;
    public String label;
    final SelectWidgetActivity activity;

    public WidgetOption(SelectWidgetActivity activity, String label, String key, int iconRes) {
        this.activity = activity;
        this.iconRes = iconRes;
        this.key = key;
        this.label = label;
    }
}
